/*
 * Implements the abstract billing database for Room. It describes a version 2 schema with three
 * tables (purchase_table, premium_license and AugmentedSkuDetails) and supplies the open helper,
 * the invalidation tracker and DAOs that are built on first use. createOpenHelper wires up a
 * RoomOpenHelper delegate that creates, drops, validates and opens that schema, and wraps it in a
 * framework SQLite helper. On open, the delegate stores the database in mDatabase and starts the
 * tracker, which watches the same three tables. The three DAO getters share this instance's lock,
 * and each builds its implementation at most once.
 */
package com.zalteria.app.inapppay.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import core.base.app.billing.dao.PremiumLicenseDao;
import core.base.app.billing.dao.PremiumLicenseDao_Impl;
import core.base.app.billing.dao.PurchaseDao;
import core.base.app.billing.dao.PurchaseDao_Impl;
import core.base.app.billing.dao.SkuDetailsDao;
import core.base.app.billing.dao.SkuDetailsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Each DAO field is set lazily by its getter under this object's lock. The fields are volatile
     * so the unlocked fast-path read sees a fully constructed DAO.
     */
    public volatile PurchaseDao _purchaseDao;
    public volatile SkuDetailsDao _skuDetailsDao;
    public volatile PremiumLicenseDao _premiumLicenseDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 2 is the schema version. The two hash strings passed after the delegate are
        // checked against the identity hash that createAllTables writes into room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Rows are keyed by an auto-increment id, so an insert without an id always adds a
                // new row; data is NOT NULL text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `premium_license` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by the sku text, so the table holds at most one row per sku. Only
                // canPurchase and sku are NOT NULL; the other five columns accept null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                // The master table holds the schema identity hash under a fixed row id. INSERT OR
                // REPLACE keeps exactly one row even if creation runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e72a14a64e695bc17df5350f4cfebaaa')");
            }

            // Drops only the three entity tables, so room_master_table survives. Each callback is
            // then only checked for null.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                _db.execSQL("DROP TABLE IF EXISTS `premium_license`");
                _db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    int _size = LocalBillingDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(LocalBillingDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // Walks the callbacks and only requires each to be non-null; nothing else is done with it.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    int _size = LocalBillingDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(LocalBillingDb_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // The opened database is stored first. The invalidation tracker and then each callback, in
            // list order, receive it after that point.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                LocalBillingDb_Impl.this.mDatabase = _db;
                LocalBillingDb_Impl.this.internalInitInvalidationTracker(_db);
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    int _size = LocalBillingDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LocalBillingDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration or destructive rebuild and clears Room's FTS sync
                // triggers, although none of the three tables is created as an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each expected column records its name, SQL type, NOT NULL flag, position in the
                // primary key (0 for a non-key column) and a null default. TableInfo.equals
                // compares these columns, plus the empty foreign-key and index sets, with what
                // TableInfo.read finds in the live file.
                HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<>(2);
                _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPurchaseTable = new HashSet<>(0);
                TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
                TableInfo _existingPurchaseTable = TableInfo.read(_db, "purchase_table");
                // The first table that does not match ends validation with an invalid result whose
                // message shows the expected and found layouts. Room then fails the open with that
                // message.
                if (!_infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_table(com.zalteria.app.inapppay.database.CachedPurchase).\n Expected:\n" + _infoPurchaseTable + "\n Found:\n" + _existingPurchaseTable);
                }
                HashMap<String, TableInfo.Column> _columnsPremiumLicense = new HashMap<>(2);
                _columnsPremiumLicense.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
                _columnsPremiumLicense.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPremiumLicense = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPremiumLicense = new HashSet<>(0);
                TableInfo _infoPremiumLicense = new TableInfo("premium_license", _columnsPremiumLicense, _foreignKeysPremiumLicense, _indicesPremiumLicense);
                TableInfo _existingPremiumLicense = TableInfo.read(_db, "premium_license");
                if (!_infoPremiumLicense.equals(_existingPremiumLicense)) {
                    return new RoomOpenHelper.ValidationResult(false, "premium_license(com.zalteria.app.inapppay.database.PremiumLicense).\n Expected:\n" + _infoPremiumLicense + "\n Found:\n" + _existingPremiumLicense);
                }
                HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<>(7);
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAugmentedSkuDetails = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAugmentedSkuDetails = new HashSet<>(0);
                TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                TableInfo _existingAugmentedSkuDetails = TableInfo.read(_db, "AugmentedSkuDetails");
                // The test is inverted for the last table. A valid result is returned only when
                // all three tables match; a mismatch here falls through to the invalid result
                // below.
                if (_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(com.zalteria.app.inapppay.AugmentedSkuDetails).\n Expected:\n" + _infoAugmentedSkuDetails + "\n Found:\n" + _existingAugmentedSkuDetails);
            }
        }, "e72a14a64e695bc17df5350f4cfebaaa", "26cb3ca47a904b7133f6fda3480bd766");
        // A null context is rejected before any database file is opened.
        Context context = config.context;
        String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory must be the framework one
        FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory;
        // The framework helper opens the file named by config.name and passes its create, upgrade
        // and open events to openHelper. A null name gives an in-memory database.
        return new FrameworkSQLiteOpenHelper(context, name, openHelper);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty. The tracker only
        // reports writes to the three named tables.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, new HashMap<>(0), "purchase_table", "premium_license", "AugmentedSkuDetails");
    }

    @Override
    public void clearAllTables() {
        // All three deletes run in one transaction. If any of them throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every delete, so the
        // tables are never left partly cleared.
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `purchase_table`");
            _db.execSQL("DELETE FROM `premium_license`");
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * The lock is this database object, so the three getters serialize their first build against
     * one another. Later calls return the cached DAO without locking.
     */
    @Override
    public PurchaseDao purchaseDao() {
        PurchaseDao dao;
        if (this._purchaseDao != null) {
            return this._purchaseDao;
        }
        synchronized (this) {
            if (this._purchaseDao == null) {
                this._purchaseDao = new PurchaseDao_Impl(this);
            }
            dao = this._purchaseDao;
        }
        return dao;
    }

    /**
     * Uses the same lazy, double-checked build as purchaseDao, on the same lock.
     */
    @Override
    public PremiumLicenseDao premiumLicenseDao() {
        PremiumLicenseDao dao;
        if (this._premiumLicenseDao != null) {
            return this._premiumLicenseDao;
        }
        synchronized (this) {
            if (this._premiumLicenseDao == null) {
                this._premiumLicenseDao = new PremiumLicenseDao_Impl(this);
            }
            dao = this._premiumLicenseDao;
        }
        return dao;
    }

    /**
     * Uses the same lazy, double-checked build as purchaseDao, on the same lock.
     */
    @Override
    public SkuDetailsDao skuDetailsDao() {
        SkuDetailsDao dao;
        if (this._skuDetailsDao != null) {
            return this._skuDetailsDao;
        }
        synchronized (this) {
            if (this._skuDetailsDao == null) {
                this._skuDetailsDao = new SkuDetailsDao_Impl(this);
            }
            dao = this._skuDetailsDao;
        }
        return dao;
    }
}
