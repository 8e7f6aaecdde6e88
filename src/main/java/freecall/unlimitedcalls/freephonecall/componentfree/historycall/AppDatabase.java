package freecall.unlimitedcalls.freephonecall.componentfree.historycall;

import app.history.HistoryDao;
import f.w.f_2;
import f.w.g_2;

public abstract class AppDatabase extends g_2 {

    public static volatile AppDatabase instance;

    /**
     * Declared abstract; AppDatabase_Impl supplies the DAO.
     */
    public abstract HistoryDao callHistoryDao();


    /**
     * Returns null here; AppDatabase_Impl overrides it.
     */
    @Override
    public f.y.a.c f(f.w.a config) {
        return null;
    }

    @Override
    public f_2 e() {
        return null;
    }
}
