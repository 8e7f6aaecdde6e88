package app.history;

import android.database.Cursor;

import f.w.i_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CallHistoryLoader implements Callable<Object> {
    public final HistoryDaoImpl dao;
    public final i_2 query;

    public CallHistoryLoader(HistoryDaoImpl dao, i_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call()

            throws Exception {
        Cursor cursor = f.w.q.b.c(this.dao.__db, this.query, false, null);
        try {
            int k = f.t.t.b.k(cursor, "uid");
            int k2 = f.t.t.b.k(cursor, "intel_code");
            int k3 = f.t.t.b.k(cursor, "phone_num");
            int k4 = f.t.t.b.k(cursor, "call_duration");
            int k5 = f.t.t.b.k(cursor, "call_time");
            int k6 = f.t.t.b.k(cursor, "country_name_code");
            ArrayList arrayList = new ArrayList(cursor.getCount());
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
        this.query.s();
    }
}
