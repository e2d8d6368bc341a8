/*
 * Writes and observes the premium licence row in Room. insert binds a licence into an INSERT OR
 * REPLACE inside a transaction, so a row with the same id is overwritten. getPremiumLicense wraps
 * a one-row query in LiveData, and Room reruns the query whenever premium_license changes.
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

import com.viewer.app.billing.license.PremiumLicense;

import java.util.concurrent.Callable;

/**
 * PremiumLicenseDao over LocalBillingDb, written as Room generates it.
 */
public final class PremiumLicenseDao_Impl implements PremiumLicenseDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PremiumLicense> __insertionAdapterOfPremiumLicense;

    public PremiumLicenseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPremiumLicense = new EntityInsertionAdapter<PremiumLicense>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets the repository's fixed id 1 overwrite the earlier row instead of
                // failing on the primary key.
                return "INSERT OR REPLACE INTO `premium_license` (`entitled`,`id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PremiumLicense value) {
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the reader
                // maps any non-zero value back to true.
                stmt.bindLong(1, value.entitled ? 1 : 0);
                stmt.bindLong(2, value.id);
            }
        };
    }

    @Override
    public void insert(PremiumLicense license) {
        // Room rejects this call when it is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPremiumLicense.insert(license);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<PremiumLicense> getPremiumLicense() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM premium_license LIMIT 1", 0);
        // false marks the query as not transactional; while the LiveData is observed, the callable
        // reruns each time the table is invalidated.
        return __db.getInvalidationTracker().createLiveData(new String[]{"premium_license"}, false, new Callable<PremiumLicense>() {
            @Override
            public PremiumLicense call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // An empty table yields null, so observers see no licence until a purchase has
                    // been stored.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    return new PremiumLicense(_cursor.getInt(_cursorIndexOfEntitled) != 0, _cursor.getInt(_cursorIndexOfId));
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is reused by every rerun, so it goes back to Room's pool only when
                // the callable is collected.
                _statement.release();
            }
        });
    }
}
