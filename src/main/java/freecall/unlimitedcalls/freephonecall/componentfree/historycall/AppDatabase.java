/*
 * Declares the abstract Room database for call history, with a DAO accessor, a public static
 * volatile instance field, and open-helper and invalidation-tracker methods that AppDatabase_Impl
 * overrides.
 */
package freecall.unlimitedcalls.freephonecall.componentfree.historycall;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.HistoryDao;

public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance;

    public abstract HistoryDao callHistoryDao();


    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return null;
    }
}
