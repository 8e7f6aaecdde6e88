/*
 * Static helpers for the call tests. signUp clears statics that outlive a test, starts the shared
 * backend and initialises SIP, then registers the user. It waits until both the user info and a
 * successful registration have arrived. saveCall and history go through the dao of a new
 * CallHistoryViewModel, and history runs its query on one background thread.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callprocess;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.ads.InterstitialAdManager;
import app.core.SdkInitializer;
import app.history.CallHistoryLoader;
import app.history.CallHistoryViewModel;
import app.history.CallRecord;
import app.history.HistoryDaoImpl;
import app.util.common.UserInfoHolder;

import androidx.room.RoomSQLiteQuery;

import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.basecall.viewmodel.CallBaseActivityViewModel;
import freecall.unlimitedcalls.freephonecall.componentfree.historycall.AppDatabase;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.PjSipManager;

import org.greenrobot.eventbus.EventBus;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the call tests share: a fresh state, a user signed up and registered, the history table. */
public final class CallTestSupport {
    /**
     * A single worker thread, so history reads never run on the main thread and never overlap each
     * other.
     */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private CallTestSupport() {
    }

    /** Clears what lives across tests, then signs the device up and registers its SIP account. */
    public static UserRegisterInfo signUp() {
        // Aligns Robolectric's SystemClock with real time before anything in the test records a
        // time.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        TestApp.backend();
        // These statics survive between tests in one JVM. Each is reset so that a previous test's
        // call, user, database, ad, sticky event or click cannot leak into the next.
        PjSipManager.currentCall = null;
        PjSipManager.lastRegStatus = "";
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = null;
        AppDatabase.instance = null;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.canLoad = true;
        EventBus.getDefault().removeAllStickyEvents();
        TestApp.resetClickGuard();
        // SIP is initialised before registration. The wait then needs both the user info and a
        // status starting with Registrationsuccessful, within waitFor's 20 s.
        PjSipManager.initialSip();
        new CallBaseActivityViewModel().registerUserAndGetInfo();
        assertTrue(TestApp.waitFor(() -> UserInfoHolder.SingletonHolder.INSTANCE.userInfo != null
                && PjSipManager.lastRegStatus.startsWith("Registrationsuccessful")));
        return UserInfoHolder.SingletonHolder.INSTANCE.userInfo;
    }

    /** Saves a call the way the in-call screen does and waits until it is stored. */
    public static void saveCall(String intelCode, String number, String duration, String nameCode) throws Exception {
        // The row count taken before saving lets the wait spot the new row without assuming the
        // table was empty.
        int before = history().size();
        CallRecord record = new CallRecord();
        record.intelCode = intelCode;
        record.phoneNum = number;
        record.callDuration = duration;
        record.callTime = SdkInitializer.getCallTime();
        record.countryCode = nameCode;
        // The record is written through the same task the in-call screen uses, so the save runs
        // asynchronously and is awaited below.
        new CallHistoryViewModel.SaveCallTask(new CallHistoryViewModel().dao).execute(record);
        assertTrue(TestApp.waitFor(() -> history().size() > before));
    }

    /** call_history newest first, read off the main thread as Room wants. */
    public static List<CallRecord> history() {
        try {
            HistoryDaoImpl dao = (HistoryDaoImpl) new CallHistoryViewModel().dao;
            // The query takes no bound arguments; ordering by uid descending puts the latest
            // insert first.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM call_history order by uid desc", 0);
            return DB.submit(new CallHistoryLoader(dao, query)).get();
        } catch (Exception e) {
            // Any failure of the query or the executor is rethrown unchecked, so callers and
            // lambdas need not handle it.
            throw new IllegalStateException(e);
        }
    }
}
