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
            int k = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int k2 = CursorUtil.getColumnIndexOrThrow(cursor, "intel_code");
            int k3 = CursorUtil.getColumnIndexOrThrow(cursor, "phone_num");
            int k4 = CursorUtil.getColumnIndexOrThrow(cursor, "call_duration");
            int k5 = CursorUtil.getColumnIndexOrThrow(cursor, "call_time");
            int k6 = CursorUtil.getColumnIndexOrThrow(cursor, "country_name_code");
            ArrayList<CallRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CallRecord callRecord = new CallRecord();
                callRecord.uid = cursor.getInt(k);
                callRecord.intelCode = cursor.getString(k2);
                callRecord.phoneNum = cursor.getString(k3);
                callRecord.callDuration = cursor.getString(k4);
                callRecord.callTime = cursor.getString(k5);
                callRecord.countryCode = cursor.getString(k6);
                arrayList.add(callRecord);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
