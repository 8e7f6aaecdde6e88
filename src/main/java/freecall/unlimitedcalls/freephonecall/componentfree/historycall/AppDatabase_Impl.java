/*
 * Supplies the concrete Room database for the single call_history table. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, opens and validates the schema, then hands it to
 * the framework SQLite helper factory. createInvalidationTracker watches that same table for
 * changes. The DAO is built on first request and reused after that, and clearAllTables empties the
 * table off the main thread.
 */
package freecall.unlimitedcalls.freephonecall.componentfree.historycall;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.history.HistoryDao;
import app.history.HistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked null check in callHistoryDao sees an instance that another thread
     * has fully published.
     */
    public volatile HistoryDao _callHistoryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
        Context context = configuration.context;
        String name = configuration.name;
        // Schema version 1; the two trailing hash strings are what RoomOpenHelper compares with
        // room_master_table to decide whether the stored schema matches this code.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names and types here must match the map built in onValidateSchema, or the
                // equality check there fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call_history` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intel_code` TEXT, `phone_num` TEXT, `call_duration` TEXT, `call_time` TEXT, `country_name_code` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 stores the same identity hash that is passed to RoomOpenHelper below,
                // so a later open finds a matching hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ed199f28c6b49b2fb9e49e6e070a0cf')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only call_history is dropped here; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `call_history`");
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Callbacks are only null-checked, not invoked; a null entry throws
                        // NullPointerException and stops the loop.
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Same null-only check as in dropAllTables; no callback's onCreate is
                        // called.
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before internalInitInvalidationTracker and the callback loop so they all run
                // with the field already assigned.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Unlike create and drop, open forwards to each callback's onOpen, in list
                        // order.
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after any migration to remove Room's FTS content-sync triggers from the
                // file.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsCallHistory = new HashMap<>(6);
                // Arguments are name, type, notNull, primary-key position and default; uid is the
                // only non-null column and the sole key at position 1, while the TEXT columns are
                // nullable with position 0.
                _columnsCallHistory.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsCallHistory.put("intel_code", new TableInfo.Column("intel_code", "TEXT", false, 0, null, 1));
                _columnsCallHistory.put("phone_num", new TableInfo.Column("phone_num", "TEXT", false, 0, null, 1));
                _columnsCallHistory.put("call_duration", new TableInfo.Column("call_duration", "TEXT", false, 0, null, 1));
                _columnsCallHistory.put("call_time", new TableInfo.Column("call_time", "TEXT", false, 0, null, 1));
                _columnsCallHistory.put("country_name_code", new TableInfo.Column("country_name_code", "TEXT", false, 0, null, 1));
                TableInfo _infoCallHistory = new TableInfo("call_history", _columnsCallHistory, new HashSet<>(0), new HashSet<>(0));
                // Compares the expected definition with what the opened file actually holds; no
                // indices or foreign keys are expected, matching the two empty sets above.
                TableInfo _existingCallHistory = TableInfo.read(_db, "call_history");
                if (!_infoCallHistory.equals(_existingCallHistory)) {
                    // The message prints both definitions so the differing column can be spotted;
                    // a false result stops Room from using the database.
                    return new RoomOpenHelper.ValidationResult(false, "call_history(freecall.unlimitedcalls.freephonecall.component.history.RecordBean).\n Expected:\n" + _infoCallHistory + "\n Found:\n" + _existingCallHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9ed199f28c6b49b2fb9e49e6e070a0cf", "ad8b61742b1b7d01649520dc4ad1443d");
        // Checked after the delegate is built but before any helper exists, so a missing context
        // fails with IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // the configured factory is expected to be the framework one
        FrameworkSQLiteOpenHelperFactory frameworkFactory = (FrameworkSQLiteOpenHelperFactory) factory;
        // The delegate's create, open and validate steps run when the helper first opens the file,
        // not during this call.
        return frameworkFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps mean only call_history is observed for change
        // notifications.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "call_history");
    }

    /** Empties call_history, then reclaims the space unless a transaction is open. */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete, checkpoint and VACUUM block
        // on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `call_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint copies WAL pages into the main file before VACUUM; the cursor is
            // closed at once because no rows are read.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // freecall.unlimitedcalls.freephonecall.componentfree.historycall.AppDatabase
    public HistoryDao callHistoryDao() {
        HistoryDao historyDao;
        // Fast path without locking once the DAO exists.
        if (this._callHistoryDao != null) {
            return this._callHistoryDao;
        }
        synchronized (this) {
            // Rechecked under the lock so two threads that both passed the first check still share
            // one HistoryDaoImpl.
            if (this._callHistoryDao == null) {
                this._callHistoryDao = new HistoryDaoImpl(this);
            }
            historyDao = this._callHistoryDao;
        }
        return historyDao;
    }
}
