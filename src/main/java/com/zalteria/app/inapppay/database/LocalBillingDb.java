/*
 * Provides one shared Room database, named purchase_db, that holds the purchase, license and SKU
 * detail tables and hands out a DAO for each of them. Callers go through companion.getDatabase. It
 * builds the database once, using the application context, and caches it in the volatile instance
 * field. The DAO methods are implemented by the subclass LocalBillingDb_Impl.
 */
package com.zalteria.app.inapppay.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import core.base.app.billing.dao.PremiumLicenseDao;
import core.base.app.billing.dao.PurchaseDao;
import core.base.app.billing.dao.SkuDetailsDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocalBillingDb extends RoomDatabase {
    public static final Companion companion = new Companion(null);
    public static volatile LocalBillingDb instance;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Uses double-checked locking. The unlocked read returns a cached database without taking
         * the lock. Only a miss locks and reads the field again, so threads racing on first use
         * build just one database.
         */
        public final LocalBillingDb getDatabase(Context context) {
            LocalBillingDb appDb;
            Intrinsics.checkNotNullParameter(context, "context");
            LocalBillingDb localBillingDb = LocalBillingDb.instance;
            if (localBillingDb != null) {
                return localBillingDb;
            }
            synchronized (this) {
                appDb = LocalBillingDb.instance;
                if (appDb == null) {
                    // The application context is used so the singleton never holds on to a
                    // caller's Activity.
                    RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), LocalBillingDb.class, "purchase_db");
                    // If the stored schema version has no migration path, Room drops and recreates
                    // the tables instead of failing the open, so cached purchases and licenses are
                    // lost.
                    builder.fallbackToDestructiveMigration();
                    appDb = (LocalBillingDb) builder.build();
                    LocalBillingDb.instance = appDb;
                    Intrinsics.checkNotNullExpressionValue(appDb, "Room.databaseBuilder(\n  \u2026().also { INSTANCE = it }");
                }
            }
            return appDb;
        }
    }

    public abstract PremiumLicenseDao premiumLicenseDao();

    public abstract SkuDetailsDao skuDetailsDao();

    public abstract PurchaseDao purchaseDao();
}
