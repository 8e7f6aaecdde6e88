/*
 * Opens the app's Room database on first construction and hands out its call-history DAO. It also
 * saves call records in the background while holding the table at 50 rows. SaveCallTask reads all
 * rows by descending uid, deletes the last one when exactly 50 are stored, then inserts the first
 * record passed to it. Each write runs in its own transaction. The task uses HistoryDaoImpl's
 * database and adapters directly, so the DAO it receives must be that class.
 */
package app.history;

import android.database.Cursor;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;
import freecall.unlimitedcalls.freephonecall.componentfree.historycall.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CallHistoryViewModel {

    public HistoryDao dao;
    public MutableLiveData<List<CallRecord>> historyLiveData;


    public CallHistoryViewModel() {
        // Double-checked locking: the unlocked test skips the lock once the database exists, and
        // the repeated test inside the lock keeps two threads from each building one.
        if (AppDatabase.instance == null) {
            synchronized (AppDatabase.class) {
                if (AppDatabase.instance == null) {
                    AppDatabase.instance = Room.databaseBuilder(CCcallApplication.appContext, AppDatabase.class, "cc_call_call_record").build();
                }
            }
        }
        dao = AppDatabase.instance.callHistoryDao();
    }

    public static class SaveCallTask extends AsyncTask<CallRecord, Void, Void> {
        public HistoryDao dao;

        public SaveCallTask(HistoryDao dao) {
            this.dao = dao;
        }


        @Override
        public Void doInBackground(CallRecord... callRecords) {
            // A DAO of any other HistoryDao type makes this cast throw ClassCastException; a null
            // DAO fails at requireNonNull.
            HistoryDaoImpl daoImpl = (HistoryDaoImpl) dao;
            Objects.requireNonNull(daoImpl);
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM call_history order by uid desc", 0);
            // Room's check that this database work is not on the main thread; doInBackground
            // normally runs on a worker thread.
            daoImpl.__db.assertNotMainThread();
            Cursor cursor = DBUtil.query(daoImpl.__db, query, false, null);
            ArrayList<CallRecord> all;
            try {
                int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                int intelCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "intel_code");
                int phoneNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_num");
                int callDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_duration");
                int callTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_time");
                int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name_code");
                all = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    CallRecord record = new CallRecord();
                    record.uid = cursor.getInt(uidIndex);
                    record.intelCode = cursor.getString(intelCodeIndex);
                    record.phoneNum = cursor.getString(phoneNumIndex);
                    record.callDuration = cursor.getString(callDurationIndex);
                    record.callTime = cursor.getString(callTimeIndex);
                    record.countryCode = cursor.getString(countryCodeIndex);
                    all.add(record);
                }
            } finally {
                cursor.close();
                // The query is used only once here, so it goes back to the pool together with the
                // cursor.
                query.release();
            }
            // Records are ordered newest first; once 50 are stored, the last (oldest) one is deleted.
            if (all.size() == 50) {
                // Example: with uids 1 to 50 stored, the list runs from 50 down to 1, uid 1 is
                // deleted, and the insert below brings the count back to 50. The test is for
                // exactly 50, so with 49 rows nothing is deleted and the table grows to 50.
                CallRecord oldest = all.get(all.size() - 1);
                daoImpl.__db.assertNotMainThread();
                daoImpl.__db.beginTransaction();
                try {
                    SharedSQLiteStatement deleteStatement = daoImpl.__deletionAdapterOfCallRecord;
                    SupportSQLiteStatement stmt = deleteStatement.acquire();
                    try {
                        stmt.bindLong(1, oldest.uid);
                        stmt.executeUpdateDelete();
                    } finally {
                        deleteStatement.release(stmt);
                    }
                    daoImpl.__db.setTransactionSuccessful();
                } finally {
                    daoImpl.__db.endTransaction();
                }
            }

            // Only the first argument is inserted; any further ones are ignored, and a call with
            // no arguments throws ArrayIndexOutOfBoundsException.
            CallRecord callRecord = callRecords[0];
            daoImpl.__db.assertNotMainThread();
            // This transaction is separate from the deletion's, which has already committed by
            // this point.
            daoImpl.__db.beginTransaction();
            try {
                daoImpl.__insertionAdapterOfCallRecord.insert(callRecord);
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
            }
            return null;
        }
    }
}
