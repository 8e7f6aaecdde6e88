/*
 * Holds a Room database and two prepared-statement adapters for the call_history table: one
 * inserts a CallRecord, the other deletes one by uid. Callers take the adapters and the database
 * straight from the public fields and run them inside their own transactions.
 */
package app.history;

import android.annotation.SuppressLint;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressLint("RestrictedApi")
public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<CallRecord> __insertionAdapterOfCallRecord;

    public final EntityDeletionOrUpdateAdapter<CallRecord> __deletionAdapterOfCallRecord;

    public HistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCallRecord = new EntityInsertionAdapter<CallRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a uid of 0 into NULL, so an unsaved record does not insert the
                // literal key 0. Any other uid is written as given, and OR ABORT fails the
                // statement on a clash. The six placeholders follow the column list, and bind
                // fills them by position 1 to 6.
                return "INSERT OR ABORT INTO `call_history` (`uid`,`intel_code`,`phone_num`,`call_duration`,`call_time`,`country_name_code`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallRecord value) {
                stmt.bindLong(1, value.uid);
                // Null fields go through bindNull, since bindString needs a non-null string.
                if (value.intelCode == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.intelCode);
                }
                if (value.phoneNum == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.phoneNum);
                }
                if (value.callDuration == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.callDuration);
                }
                if (value.callTime == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.callTime);
                }
                if (value.countryCode == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.countryCode);
                }
            }
        };
        this.__deletionAdapterOfCallRecord = new EntityDeletionOrUpdateAdapter<CallRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `call_history` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallRecord value) {
                // Only uid is bound; the record's other fields play no part in the deletion.
                stmt.bindLong(1, value.uid);
            }
        };
    }

}
