/*
 * Per-test fixture for the credits tests. setUp must run first: it starts a new backend, points
 * ApiParams at it, seeds one user with 300 points both on the server and in UserInfoHolder, and
 * clears static state earlier tests leave behind. tearDown closes the activity, if one was opened,
 * and stops the server. Static helpers run Robolectric's main looper, which holds posted work
 * until told to, and read the newest dialog, which is how the tests see results.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.getcredits;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import app.core.SdkInitializer;
import app.rewards.ads.RewardAdManager;
import app.util.common.UserInfoHolder;
import backend.BackendServer;
import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;
import freecall.unlimitedcalls.freephonecall.allmodule.home.activity.HomeActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

/** Shared set-up of the credits tests: backend on loopback, a signed-up user, HomeActivity. */
final class CreditsTestSupport {
    BackendServer server;
    BackendServer.User user;
    /**
     * Set only by openHome; tearDown checks it for null when a test opened no activity.
     */
    ActivityController<HomeActivity> home;
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; "app" holds ad and display settings, "data" holds counters such as
     * spins, videos and check-ins.
     */
    final SharedPreferences app = context.getSharedPreferences(context.getPackageName(), 0);
    final SharedPreferences data = context.getSharedPreferences("cc_call_data", 0);

    void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiParams.SERVER_PROPERTY, server.url());
        freshBus();
        TestApp.resetClickGuard();
        SdkInitializer.loadingDialog = null;
        RewardAdManager.rewardedAd = null;
        user = new BackendServer.User();
        // The server record uses the device uuid ApiParams reports, so the app's requests find
        // this user.
        user.uuid = ApiParams.getDeviceUuid();
        user.sip = "10001";
        user.points = 300;
        server.users().put(user.uuid, user);
        UserRegisterInfo info = new UserRegisterInfo();
        info.points = 300;
        info.max_wheel = 100;
        info.max_video = 150;
        info.wheel_points = 10;
        info.sip = "10001";
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = info;
        // Stores today as the last login, in SdkInitializer.today()'s format.
        data.edit().putString("last_login_time", SdkInitializer.today()).commit();
    }

    void tearDown() {
        if (home != null) {
            // Activity lifecycle order: pause, then stop, then destroy.
            home.pause().stop().destroy();
        }
        server.stop();
    }

    HomeActivity openHome() {
        // setup() drives create, start and resume; idle then runs the work they posted.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return home.get();
    }

    /** HomeActivity on the Credits tab (bottom-nav item 1). */
    Fragment_Credits openTab() {
        HomeActivity activity = openHome();
        activity.bottomNav.setSelectedItemId(activity.bottomNav.getMenu().getItem(1).getItemId());
        idle();
        Fragment tab = currentTab();
        // On failure the message shows which fragment was found instead.
        assertTrue(String.valueOf(tab), tab instanceof Fragment_Credits);
        return (Fragment_Credits) tab;
    }

    Fragment currentTab() {
        Fragment host = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_home_host);
        // The visible tab is the primary navigation fragment of the host fragment's child manager.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Screens earlier tests left started stay registered on the static default bus (SplashActivity
     * drops every sticky event on a RewardState, HomeActivity takes "get_free_credits"): start each
     * test on a new default bus.
     */
    static void freshBus() throws ReflectiveOperationException {
        // Clearing the static default instance makes the next EventBus.getDefault() build a new
        // bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }


    static void idle() {
        // Runs every task due now without moving the clock; advance also moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the looper clock (animations, countdown, coin). */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    String string(int id) {
        return context.getString(id);
    }

    /** Claims the shown credits dialog and waits for the server's answer and the coin. */
    void claim(Fragment_Credits tab) throws InterruptedException {
        Dialog credits = latestDialog();
        // The click shows the tab's loading dialog while the server claim runs; its closing marks
        // the reply, and 1500 ms more lets the coin animation finish.
        credits.findViewById(R.id.tv_credits_dialog_get).performClick();
        idle();
        TestApp.await(() -> !tab.loadingDialog.dialog.isShowing());
        advance(1500);
    }
}
