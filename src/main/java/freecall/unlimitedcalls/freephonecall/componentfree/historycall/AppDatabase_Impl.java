package freecall.unlimitedcalls.freephonecall.componentfree.historycall;

import android.content.Context;

import app.history.HistoryDao;
import app.history.HistoryDaoImpl;
import f.w.f_2;
import f.w.g_2;
import f.w.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked first read in callHistoryDao sees a fully built instance.
     */
    public volatile HistoryDao _callHistoryDao;

    @Override // f.w.g_2
    public f.y.a.c f(f.w.a configuration) {
        f.y.a.c.b factory = configuration.a;
        Context context = configuration.b;
        String name = configuration.c;
        h_2 _openCallback = new h_2(configuration, new h_2.a(1) {
            @Override // f.w.h_2.a
            public void a(f.y.a.b _db) {
                f.y.a.f.a frameworkSQLiteDatabase = (f.y.a.f.a) _db;
                // Column names and types here must match the map built in g, or the equality check
                // there fails.
                frameworkSQLiteDatabase.e.execSQL("CREATE TABLE IF NOT EXISTS `call_history` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intel_code` TEXT, `phone_num` TEXT, `call_duration` TEXT, `call_time` TEXT, `country_name_code` TEXT)");
                f.y.a.f.a frameworkSQLiteDatabase2 = frameworkSQLiteDatabase;
                frameworkSQLiteDatabase2.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal is the same string passed as the first hash argument below;
                // the two must stay identical.
                frameworkSQLiteDatabase2.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ed199f28c6b49b2fb9e49e6e070a0cf')");
            }

            @Override // f.w.h_2.a
            public void b(f.y.a.b _db) {
                ((f.y.a.f.a) _db).e.execSQL("DROP TABLE IF EXISTS `call_history`");
                List<g_2.b> list = AppDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.h_3.get(i));
                    }
                }
            }

            @Override // f.w.h_2.a
            public void c(f.y.a.b _db) {
                List<g_2.b> list = AppDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.h_3.get(i));
                    }
                }
            }

            @Override // f.w.h_2.a
            public void d(f.y.a.b _db) {
                // Set before i and the callback loop so they all run with the field already
                // assigned.
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.i(_db);
                // A null list means no callbacks; otherwise each gets the opened database in list
                // order.
                List<g_2.b> list = AppDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.h_3.get(i).a(_db);
                    }
                }
            }

            @Override // f.w.h_2.a
            public void e(f.y.a.b _db) {
            }

            @Override // f.w.h_2.a
            public void f(f.y.a.b _db) {
                f.w.q.b.a(_db);
            }

            @Override // f.w.h_2.a
            public h_2.b g(f.y.a.b _db) {
                // Capacity six, one per column of the CREATE statement.
                HashMap<String, f.w.q.c.a> _columnsCallHistory = new HashMap<>(6);
                _columnsCallHistory.put("uid", new f.w.q.c.a("uid", "INTEGER", true, 1, null, 1));
                _columnsCallHistory.put("intel_code", new f.w.q.c.a("intel_code", "TEXT", false, 0, null, 1));
                _columnsCallHistory.put("phone_num", new f.w.q.c.a("phone_num", "TEXT", false, 0, null, 1));
                _columnsCallHistory.put("call_duration", new f.w.q.c.a("call_duration", "TEXT", false, 0, null, 1));
                _columnsCallHistory.put("call_time", new f.w.q.c.a("call_time", "TEXT", false, 0, null, 1));
                _columnsCallHistory.put("country_name_code", new f.w.q.c.a("country_name_code", "TEXT", false, 0, null, 1));
                // Both empty sets mean the expected table has no other entries to compare beyond
                // its columns.
                f.w.q.c _infoCallHistory = new f.w.q.c("call_history", _columnsCallHistory, new HashSet<>(0), new HashSet<>(0));
                f.w.q.c _existingCallHistory = f.w.q.c.a(_db, "call_history");
                // On any difference the result is false and carries both descriptions, so a
                // mismatch can be read from the message.
                if (!_infoCallHistory.equals(_existingCallHistory)) {
                    return new h_2.b(false, "call_history(freecall.unlimitedcalls.freephonecall.component.history.RecordBean).\n Expected:\n" + _infoCallHistory + "\n Found:\n" + _existingCallHistory);
                }
                return new h_2.b(true, null);
            }
        }, "9ed199f28c6b49b2fb9e49e6e070a0cf", "ad8b61742b1b7d01649520dc4ad1443d");
        // Checked only after the open callback is built; a null context throws here.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // the configured factory is expected to be the framework one
        f.y.a.f.d_2 frameworkFactory = (f.y.a.f.d_2) factory;
        return new f.y.a.f.c(context, name, _openCallback);
    }

    @Override // f.w.g_2
    public f_2 e() {
        return new f_2(this, new HashMap<>(0), new HashMap<>(0), "call_history");
    }

    @Override // freecall.unlimitedcalls.freephonecall.componentfree.historycall.AppDatabase
    public HistoryDao callHistoryDao() {
        HistoryDao historyDao;
        // Fast path without locking once the DAO exists.
        if (this._callHistoryDao != null) {
            return this._callHistoryDao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads never each create a HistoryDaoImpl.
            if (this._callHistoryDao == null) {
                this._callHistoryDao = new HistoryDaoImpl(this);
            }
            historyDao = this._callHistoryDao;
        }
        return historyDao;
    }
}
