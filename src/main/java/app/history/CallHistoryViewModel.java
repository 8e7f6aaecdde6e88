package app.history;

import android.database.Cursor;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import f.w.i_2;
import f.w.n_2;
import f.y.a.f.f_2;

import freecall.unlimitedcalls.freephonecall.componentfree.historycall.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CallHistoryViewModel {

    public HistoryDao dao;
    public MutableLiveData<List<CallRecord>> historyLiveData;


    public CallHistoryViewModel() {
        if (AppDatabase.instance == null) {
            synchronized (AppDatabase.class) {
                if (AppDatabase.instance == null) {
                    AppDatabase.instance = (AppDatabase) f.t.t.b.g(f.r.b.a.x0.a.b, AppDatabase.class, "cc_call_call_record").b();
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
            HistoryDaoImpl daoImpl = (HistoryDaoImpl) dao;
            Objects.requireNonNull(daoImpl);
            i_2 query = i_2.e("SELECT * FROM call_history order by uid desc", 0);
            daoImpl.__db.b();
            Cursor cursor = f.w.q.b.c(daoImpl.__db, query, false, null);
            ArrayList<CallRecord> all;
            try {
                int uidIndex = f.t.t.b.k(cursor, "uid");
                int intelCodeIndex = f.t.t.b.k(cursor, "intel_code");
                int phoneNumIndex = f.t.t.b.k(cursor, "phone_num");
                int callDurationIndex = f.t.t.b.k(cursor, "call_duration");
                int callTimeIndex = f.t.t.b.k(cursor, "call_time");
                int countryCodeIndex = f.t.t.b.k(cursor, "country_name_code");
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
                query.s();
            }
            // Records are ordered newest first; once 50 are stored, the last (oldest) one is deleted.
            if (all.size() == 50) {
                CallRecord oldest = all.get(all.size() - 1);
                daoImpl.__db.b();
                daoImpl.__db.c();
                try {
                    n_2 deleteStatement = daoImpl.__deletionAdapterOfCallRecord;
                    f_2 stmt = deleteStatement.a();
                    try {
                        stmt.e.bindLong(1, oldest.uid);
                        stmt.a();
                    } catch (Throwable e) {
                        deleteStatement.c(stmt);
                        throw e;
                    }
                    if (stmt == deleteStatement.c) {
                        deleteStatement.a.set(false);
                    }
                    daoImpl.__db.l();
                } finally {
                    daoImpl.__db.g();
                }
            }

            CallRecord callRecord = callRecords[0];
            daoImpl.__db.b();
            daoImpl.__db.c();
            try {
                daoImpl.__insertionAdapterOfCallRecord.e(callRecord);
                daoImpl.__db.l();
            } finally {
                daoImpl.__db.g();
            }
            return null;
        }
    }
}
