/*
 * Starts LaunchActivity through the launcher intent against the backend set up by TestApp. It
 * checks what the config fetch stores and where it routes, plus the offline path and three failure
 * paths that must toast and stay on the screen. LaunchActivity keeps its interstitial and an
 * ad-showing flag in static fields, so setUp clears them. Tests here edit the config and the
 * server property, so tearDown restores the config and calls TestApp.backend() again. Two tests
 * swap the AsyncTask executor for a list, so a request runs only when the test calls it, which
 * lets the activity be changed before its request runs.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.TestApp;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The start: config fetch from the backend replacement, routing, offline and failures. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchActivityTest {
    @Before
    public void setUp() {
        TestApp.backend();
        LaunchActivity.admobInterstitial = null;
        LaunchActivity.adShowing = false;
    }

    @After
    public void tearDown() {
        TestApp.restoreConfig();
        TestApp.backend();
    }

    /** LaunchActivity as the launcher intent starts it. */
    static LaunchActivity launch() {
        // Checking that the launcher intent targets LaunchActivity means a manifest launching
        // another screen fails every test here.
        Intent intent = TestApp.launcher();
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    @Test
    public void firstRunStoresTheConfigAndOpensPrivacyThenSplash() {
        JsonObject config = TestApp.config();
        // The added ad property changes the config the fetch returns in this test; restoreConfig
        // in tearDown removes it again.
        config.addProperty("ad", "2");
        launch();
        // A first run routes to MyPriActivity; once firsttime is stored as false, the next launch
        // routes to SplashActivity.
        assertEquals(MyPriActivity.class.getName(), TestApp.nextActivity().getComponent().getClassName());

        SharedPreferences prefs = TestApp.prefs();
        // Each pair maps a config field to the preference key it is stored under; some keys
        // differ, such as interstitial_ad stored as Interstialads_id and privacy_link as
        // privacy_policy_link.
        String[][] keys = {{"interstitial_ad", "Interstialads_id"}, {"fb_inr", "fb_inr"}, {"app_id", "ads_id"},
                {"display_ad_type", "display_ad_type"}, {"is_full", "is_full"}, {"is_native", "is_native"},
                {"privacy_link", "privacy_policy_link"}, {"afs_1", "afs_1"}, {"afs_2", "afs_2"}, {"afs_3", "afs_3"},
                {"afs_4", "afs_4"}, {"gfs_1", "gfs_1"}, {"gfs_2", "gfs_2"}, {"gfs_3", "gfs_3"}, {"gfs_4", "gfs_4"},
                {"package_mbanner", "package_mbanner"}, {"package_mnative", "package_mnative"},
                {"package_intersital", "package_intersital"}, {"package_mid", "package_mid"}};
        for (String[] key : keys) {
            assertEquals(key[1], config.get(key[0]).getAsString(), prefs.getString(key[1], null));
        }
        // The data object is stored as a JSON string under myresult and compared after parsing, so
        // field order and spacing do not matter.
        assertEquals(config.get("data"), new JsonParser().parse(prefs.getString("myresult", "")));
        assertEquals(2, prefs.getInt("clickcount", 0));
        assertEquals(2, prefs.getInt("backclickcount", 0));
        // display_ad_type "1": the AdMob interstitial was loaded, and shown before the route.
        assertNotNull(LaunchActivity.admobInterstitial);

        prefs.edit().putBoolean("firsttime", false).commit();
        launch();
        assertEquals(SplashActivity.class.getName(), TestApp.nextActivity().getComponent().getClassName());
    }

    @Test
    public void offlineToastsAndSendsNoRequest() {
        // Requests are collected here instead of run, so an empty list proves the offline path
        // sent none.
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ConnectivityManager connectivity = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        launch();
        // Ten seconds of looper time let any delayed routing run, so the missing started activity
        // means there really is no route.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }

    @Test
    public void serverErrorUnknownPackageAndErrorPageToastAndStay() throws Exception {
        // Starting and then stopping a server leaves an address where nothing listens, so the
        // request fails to connect.
        BackendServer down = BackendServer.start(0);
        down.stop();
        System.setProperty(ApiParams.SERVER_PROPERTY, down.url());
        launch();
        // The executor is not overridden yet, so the request runs asynchronously and the test
        // polls for the toast.
        assertTrue(TestApp.waitFor(() -> "Something wrong".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());

        TestApp.backend();
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        LaunchActivity activity = launch();
        // The package name is changed after creation but before the queued request runs, so the
        // fetch asks about a package the backend does not know and fails.
        activity.packageName = "unknown.package";
        requests.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The count includes the earlier server-error toast, so 2 means one new toast here, and 3
        // below means one more for the error page.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.loadingDialog.dialog.isShowing());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
        // An empty myresult shows that a failed fetch stores no data.
        assertEquals("", TestApp.prefs().getString("myresult", ""));

        // an error page served with status 200
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers with status 200 and an HTML body, so the status gives no error and
        // the body alone must cause the toast.
        page.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>error</html>".getBytes());
            exchange.close();
        });
        page.start();
        System.setProperty(ApiParams.SERVER_PROPERTY, "http://127.0.0.1:" + page.getAddress().getPort());
        // The list still holds the request from the previous launch, so it is emptied before the
        // next one is queued.
        requests.clear();
        LaunchActivity errorPage = launch();
        requests.forEach(Runnable::run);
        // The page server is stopped only after the requests have run, because run() on the list
        // performs the HTTP exchange on the test thread.
        page.stop(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(errorPage.loadingDialog.dialog.isShowing());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }
}
