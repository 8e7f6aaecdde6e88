package app.history;

import android.annotation.SuppressLint;

import f.w.b;
import f.w.c;
import f.w.g_2;
import f.y.a.f.f_2;

@SuppressLint("RestrictedApi")
public final class HistoryDaoImpl implements HistoryDao {
    public final g_2 __db;

    public final c<CallRecord> __insertionAdapterOfCallRecord;

    public final b<CallRecord> __deletionAdapterOfCallRecord;

    public HistoryDaoImpl(g_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfCallRecord = new c<CallRecord>(__db) {
            @Override
            public String b() {
                return "INSERT OR ABORT INTO `call_history` (`uid`,`intel_code`,`phone_num`,`call_duration`,`call_time`,`country_name_code`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, CallRecord value) {
                stmt.e.bindLong(1, value.uid);
                if (value.intelCode == null) {
                    stmt.e.bindNull(2);
                } else {
                    stmt.e.bindString(2, value.intelCode);
                }
                if (value.phoneNum == null) {
                    stmt.e.bindNull(3);
                } else {
                    stmt.e.bindString(3, value.phoneNum);
                }
                if (value.callDuration == null) {
                    stmt.e.bindNull(4);
                } else {
                    stmt.e.bindString(4, value.callDuration);
                }
                if (value.callTime == null) {
                    stmt.e.bindNull(5);
                } else {
                    stmt.e.bindString(5, value.callTime);
                }
                if (value.countryCode == null) {
                    stmt.e.bindNull(6);
                } else {
                    stmt.e.bindString(6, value.countryCode);
                }
            }
        };
        this.__deletionAdapterOfCallRecord = new b<CallRecord>(__db) {
            @Override
            public String b() {
                return "DELETE FROM `call_history` WHERE `uid` = ?";
            }
        };
    }

}
