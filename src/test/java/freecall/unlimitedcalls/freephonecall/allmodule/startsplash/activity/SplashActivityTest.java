/*
 * Exercises SplashActivity against TestApp's backend: the more-apps strip and its stored lists,
 * share and privacy, each display type's native ad, and Back. Start is followed through
 * permissions, connectivity, sign-up, SIP registration, the foreground service, an interstitial or
 * house dialog and the next screen. setUp resets the static state these paths share, so one test's
 * sign-up or loaded ad cannot satisfy another test's wait. splash commits string preferences and
 * then builds the activity, so anything the screen reads at creation must be passed there.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import backend.BackendServer;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.service.ForegroundService;
import freecall.unlimitedcalls.freephonecall.allmodule.home.activity.HomeActivity;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.PjSipManager;

import app.ads.InterstitialAdManager;
import app.call.basecall.ui.BaseCallActivity;
import app.util.common.UserInfoHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The splash screen: more apps, share, privacy, Start, native ads, Back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest {
    /**
     * Granted before Start in most tests; without them the click requests permissions with code
     * 1011, as the denied test checks.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS};

    @Before
    public void setUp() {
        TestApp.backend();
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = null;
        PjSipManager.lastRegStatus = "";
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.canLoad = true;
        InterstitialAdManager.loadFailed = false;
    }

    /**
     * Arguments must come in key, value pairs, since keysAndValues[i + 1] is read for every even
     * i; the commit happens before setup runs onCreate.
     */
    private static SplashActivity splash(String... keysAndValues) {
        SharedPreferences.Editor editor = TestApp.prefs().edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Expected values are read from the same config the backend uses, so they are never written
     * twice.
     */
    private static String config(String key) {
        return TestApp.config().get(key).getAsString();
    }

    @Test
    public void moreAppsStripShareAndPrivacy() {
        SplashActivity activity = splash("myresult", TestApp.config().get("data").toString(),
                "privacy_policy_link", config("privacy_link"));
        // The rows and then the first logo are waited for, because both arrive asynchronously.
        assertTrue(TestApp.waitFor(() -> activity.moreAppsRecycler.getChildCount() == 3));
        ImageView logo = activity.moreAppsRecycler.getChildAt(0).findViewById(R.id.imgmore);
        assertTrue(TestApp.waitFor(() -> logo.getDrawable() != null)); // served by the backend replacement
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(TestApp.app());
        // The screen also stores two poster entries and two back entries as JSON arrays in the
        // default SharedPreferences, which are separate from TestApp.prefs.
        assertEquals(2, new JsonParser().parse(defaults.getString("posterlist", "")).getAsJsonArray().size());
        assertEquals(2, new JsonParser().parse(defaults.getString("backlist", "")).getAsJsonArray().size());

        TestApp.tap(activity.moreAppsRecycler, 1);
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://www.backend.example/apps/weather", app.getDataString());

        activity.shareImage.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is carried as EXTRA_INTENT inside the chooser, and its text ends with
        // the store details path for the app's package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=freecall.unlimitedcalls.freephonecall"));

        activity.primaryImage.performClick();
        assertEquals(config("privacy_link"), shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(TestApp.app()).checkActivities(true);
        TestApp.tap(activity.moreAppsRecycler, 1); // no app opens the link: nothing opens, no crash
    }

    @Test
    public void startSignsUpRegistersSipStartsTheServiceThenAdAndHome() {
        // backend() returns the server, so the SIP account it created for this device's UUID can
        // be compared.
        BackendServer server = TestApp.backend();
        shadowOf(TestApp.app()).grantPermissions(PERMISSIONS);
        SplashActivity activity = splash("ads_id", "0", "display_ad_type", "1",
                "Interstialads_id", config("interstitial_ad"), "gfs_4", "3");
        // clickcount is set separately because splash writes only strings; at 3 with gfs_4 "3",
        // the click shows the interstitial and the count is reset to 1, as asserted below.
        TestApp.prefs().edit().putInt("clickcount", 3).commit();

        activity.findViewById(R.id.tv_splash_get_start).performClick();
        assertEquals(HomeActivity.class.getName(), TestApp.nextActivity().getComponent().getClassName());
        assertEquals(1, TestApp.prefs().getInt("clickcount", 0)); // the interstitial was shown and closed
        String uuid = ApiParams.getDeviceUuid();
        // Sign-up and SIP registration finish after HomeActivity is started, so they are waited
        // for.
        assertTrue(TestApp.waitFor(() -> UserInfoHolder.SingletonHolder.INSTANCE.userInfo != null
                && "Registrationsuccessful".equals(PjSipManager.lastRegStatus)));
        assertEquals(server.users().get(uuid).sip, UserInfoHolder.SingletonHolder.INSTANCE.userInfo.sip);
        assertEquals(ForegroundService.class.getName(),
                shadowOf(TestApp.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void anInterstitialThatFailsToShowStillOpensHomeAndTheNextOneLoads() {
        shadowOf(TestApp.app()).grantPermissions(PERMISSIONS);
        SplashActivity activity = splash("ads_id", "0", "display_ad_type", "1",
                "Interstialads_id", config("interstitial_ad"), "gfs_4", "3");
        TestApp.prefs().edit().putInt("clickcount", 3).commit();
        // The normal load is waited for so that its FullScreenContentCallback can be read by
        // reflection from the field named callback and reused.
        assertTrue(TestApp.waitFor(() -> InterstitialAdManager.interstitialAd != null));
        // The SDK reports the loaded ad as unshowable (expired) through the callback the app set.
        FullScreenContentCallback callback = ReflectionHelpers.getField(InterstitialAdManager.interstitialAd, "callback");
        // Only show is overridden, and it reports the error through the app's own callback, so the
        // app's show-error handling runs.
        InterstitialAd expired = new InterstitialAd() {
            @Override
            public void show(Activity shownOn) {
                callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has expired.", "test"));
            }
        };
        InterstitialAdManager.interstitialAd = expired;

        activity.findViewById(R.id.tv_splash_get_start).performClick();
        assertEquals(HomeActivity.class.getName(), TestApp.nextActivity().getComponent().getClassName());
        // A new interstitial is loaded after the failure, and assertNotSame shows it is not the
        // replaced one.
        assertTrue(TestApp.waitFor(() -> InterstitialAdManager.interstitialAd != null));
        assertNotSame(expired, InterstitialAdManager.interstitialAd);
    }

    @Test
    public void failedSignUpIsTriedAgainAFewTimesAfterAPause() throws Exception {
        // Counts sign-up requests, recognised by m=signup in the query; String.valueOf turns a
        // missing query into "null", so such requests are not counted, and every request gets a
        // 500 with no body.
        AtomicInteger signups = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // property is set.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            if (String.valueOf(exchange.getRequestURI().getQuery()).contains("m=signup")) {
                signups.incrementAndGet();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        down.start();
        shadowOf(TestApp.app()).grantPermissions(PERMISSIONS);
        SplashActivity activity = splash("gfs_4", "3");
        // Set after splash() and before the click, so the sign-up that Start triggers goes to this
        // server.
        System.setProperty(ApiParams.SERVER_PROPERTY, "http://127.0.0.1:" + down.getAddress().getPort());
        try {
            activity.findViewById(R.id.tv_splash_get_start).performClick();
            // The first attempt plus REGISTER_RETRIES retries.
            int tries = 1 + BaseCallActivity.REGISTER_RETRIES;
            assertTrue(TestApp.waitFor(() -> signups.get() >= tries));
            // Once the count is reached, 60 rounds advance the looper clock by 100 ms each, 6 s in
            // total, with short sleeps that let background threads act; any further retry would
            // raise the count, so the exact equality shows the retries stop.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(tries, signups.get());
        } finally {
            // Runs even when an assertion fails, so the server is stopped and later tests get the
            // usual backend again.
            down.stop(0);
            TestApp.backend();
        }
    }

    @Test
    public void houseDialogOnStartOpensItsLinkAndCloseOpensComing() {
        shadowOf(TestApp.app()).grantPermissions(PERMISSIONS);
        // ads_id "1" with display_ad_type "4" and an afs_2 link brings up the house dialog on
        // Start.
        SplashActivity activity = splash("ads_id", "1", "display_ad_type", "4", "afs_2", config("afs_2"), "gfs_4", "3");
        TestApp.prefs().edit().putInt("clickcount", 3).commit();

        activity.findViewById(R.id.tv_splash_get_start).performClick();
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.relmain) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.relmain).performClick();
        assertEquals(config("afs_2"), shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.close_btn).performClick();
        // Here close opens ComingActivity, and clickcount is reset to 1 as in the interstitial
        // case.
        assertEquals(ComingActivity.class.getName(), TestApp.nextActivity().getComponent().getClassName());
        assertEquals(1, TestApp.prefs().getInt("clickcount", 0));
    }

    @Test
    public void deniedPermissionsAreAskedForAndOfflineStartShowsTheDialog() {
        SplashActivity denied = splash();
        denied.findViewById(R.id.tv_splash_get_start).performClick();
        assertEquals(1011, shadowOf(denied).getLastRequestedPermission().requestCode);

        shadowOf(TestApp.app()).grantPermissions(PERMISSIONS);
        ConnectivityManager connectivity = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, Start shows the network_unavailable_tip dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity offline = splash("gfs_4", "3");
        offline.findViewById(R.id.tv_splash_get_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(offline.getString(R.string.network_unavailable_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No ad due: the click is counted and the next screen opens.
        assertEquals(ComingActivity.class.getName(), TestApp.nextActivity().getComponent().getClassName());
        assertEquals(2, TestApp.prefs().getInt("clickcount", 0));
    }

    @Test
    public void nativeAdOfEachDisplayType() {
        // display_ad_type "0" with the fb_ntv and native ids is expected to place one native view
        // in native_ad_container_sec with a non-empty title.
        SplashActivity facebook = splash("is_native", "0", "fb_ntv", config("fb_ntv"), "nativead", config("native_id"),
                "package_mnative", config("package_mnative"), "afs_3", config("afs_3"), "display_ad_type", "0");
        assertTrue(TestApp.waitFor(() -> ((ViewGroup) facebook.findViewById(R.id.native_ad_container_sec)).getChildCount() == 1));
        assertTrue(((TextView) facebook.findViewById(R.id.native_ad_title)).getText().length() > 0);

        // Later calls pass only display_ad_type because the earlier preferences stay committed
        // within the test.
        SplashActivity admob = splash("display_ad_type", "1");
        assertTrue(TestApp.waitFor(() -> admob.gmsNativeAd != null));
        assertEquals(View.VISIBLE, admob.findViewById(R.id.my_template).getVisibility());

        SplashActivity mopub = splash("display_ad_type", "3");
        assertTrue(TestApp.waitFor(() -> ((ViewGroup) mopub.findViewById(R.id.lin_native)).getChildCount() > 0));

        SplashActivity house = splash("display_ad_type", "4");
        // The house type needs no wait, because rel_nqq is already visible when setup returns.
        assertEquals(View.VISIBLE, house.findViewById(R.id.rel_nqq).getVisibility());
    }

    @Test
    public void backOpensMoreApps() {
        SplashActivity activity = splash();
        // Back opens More_Activity and finishes the splash.
        activity.onBackPressed();
        assertEquals(More_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
