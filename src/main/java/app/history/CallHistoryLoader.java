/*
 * Reads every row a prepared Room query returns into a list of CallRecord objects, one per row in
 * cursor order, as a Callable to run off the main thread. The query is kept across calls and goes
 * back to Room's query pool only when this object is finalized, so call can run more than once.
 * Each run opens its own cursor on the DAO's database and closes it before returning, even when
 * reading a row throws.
 */
package app.history;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CallHistoryLoader implements Callable<List<CallRecord>> {
    public final HistoryDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CallHistoryLoader(HistoryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<CallRecord> call()

            throws Exception {
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // Looking columns up by name lets the query select them in any order; a missing column
            // throws before any row is read.
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int intelCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "intel_code");
            int phoneNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_num");
            int callDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_duration");
            int callTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_time");
            int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_name_code");
            // An empty result yields an empty list, never null.
            ArrayList<CallRecord> records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CallRecord callRecord = new CallRecord();
                callRecord.uid = cursor.getInt(uidIndex);
                callRecord.intelCode = cursor.getString(intelCodeIndex);
                callRecord.phoneNum = cursor.getString(phoneNumIndex);
                callRecord.callDuration = cursor.getString(callDurationIndex);
                callRecord.callTime = cursor.getString(callTimeIndex);
                callRecord.countryCode = cursor.getString(countryCodeIndex);
                records.add(callRecord);
            }
            return records;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
