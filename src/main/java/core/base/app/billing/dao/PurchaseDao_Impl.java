/*
 * Inserts cached purchase rows inside a transaction with INSERT OR REPLACE. The id goes through
 * nullif, so 0 becomes NULL and SQLite assigns the next generated id.
 */
package core.base.app.billing.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalteria.app.inapppay.database.CachedPurchase;

/**
 * PurchaseDao over LocalBillingDb, written as Room generates it.
 */
public final class PurchaseDao_Impl implements PurchaseDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CachedPurchase> __insertionAdapterOfCachedPurchase;

    public PurchaseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCachedPurchase = new EntityInsertionAdapter<CachedPurchase>(__db) {
            @Override
            public String createQuery() {
                // Example: CachedPurchase(0, json) binds 0, nullif yields NULL, and the row gets a
                // fresh id; a non-zero id would replace the row with that id.
                return "INSERT OR REPLACE INTO `purchase_table` (`id`,`data`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CachedPurchase value) {
                stmt.bindLong(1, value.id);
                stmt.bindString(2, value.data);
            }
        };
    }

    @Override
    public void insert(CachedPurchase purchase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCachedPurchase.insert(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
