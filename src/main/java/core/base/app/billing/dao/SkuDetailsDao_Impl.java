/*
 * Writes and observes store products in the AugmentedSkuDetails table. insertOrUpdate binds a
 * product into an INSERT OR REPLACE inside a transaction, so a product whose sku is already stored
 * is overwritten rather than duplicated. getSkuDetails wraps a select of every row in LiveData
 * that Room reruns whenever the table changes, and each rerun builds a new list.
 */
package core.base.app.billing.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.viewer.app.billing.AugmentedSkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SkuDetailsDao over LocalBillingDb, written as Room generates it.
 */
public final class SkuDetailsDao_Impl implements SkuDetailsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AugmentedSkuDetails> __insertionAdapterOfAugmentedSkuDetails;

    public SkuDetailsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAugmentedSkuDetails = new EntityInsertionAdapter<AugmentedSkuDetails>(__db) {
            @Override
            public String createQuery() {
                // The column order here must match the bind indexes below: 1 is canPurchase, 2 is
                // sku, and 3 to 7 are the five text columns.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AugmentedSkuDetails value) {
                stmt.bindLong(1, value.canPurchase ? 1 : 0);
                // sku is the primary key and is bound without a null check.
                stmt.bindString(2, value.sku);
                // The array follows columns 3 to 7, so index i goes to parameter 3 + i; for
                // example, price at i = 1 binds parameter 4.
                String[] texts = {value.type, value.price, value.title, value.description, value.originalJson};
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) {
                        // Null text is stored as SQL NULL and reads back as null from getString.
                        stmt.bindNull(3 + i);
                    } else {
                        stmt.bindString(3 + i, texts[i]);
                    }
                }
            }
        };
    }

    @Override
    public void insertOrUpdate(AugmentedSkuDetails skuDetails) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAugmentedSkuDetails.insert(skuDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<AugmentedSkuDetails>> getSkuDetails() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails", 0);
        // Watching the table by name makes every insertOrUpdate trigger a fresh read for active
        // observers.
        return __db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new Callable<List<AugmentedSkuDetails>>() {
            @Override
            public List<AugmentedSkuDetails> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by column name, so the column order of the select does
                    // not matter; a missing column throws.
                    final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
                    // Sized from the row count, so an empty table gives an empty list, never null.
                    final List<AugmentedSkuDetails> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Any non-zero stored integer reads back as true for canPurchase.
                        _result.add(new AugmentedSkuDetails(_cursor.getInt(_cursorIndexOfCanPurchase) != 0,
                                _cursor.getString(_cursorIndexOfSku), _cursor.getString(_cursorIndexOfType),
                                _cursor.getString(_cursorIndexOfPrice), _cursor.getString(_cursorIndexOfTitle),
                                _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfOriginalJson)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is reused by every rerun, so it is released only when the callable
                // is collected.
                _statement.release();
            }
        });
    }
}
