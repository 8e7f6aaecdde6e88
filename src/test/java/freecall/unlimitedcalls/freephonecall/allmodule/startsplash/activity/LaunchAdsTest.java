/*
 * Drives LaunchActivity through each launch-ad path under Robolectric and checks that
 * MyPriActivity still opens after the ad is shown, refused or closed. setUp points the app at
 * TestApp's backend and clears the static ad fields on LaunchActivity and AppOpenManager, because
 * those statics outlive one activity and would carry an ad or a showing flag into the next test.
 * tearDown restores the config that tests change with addProperty. Each test picks a path by
 * writing a config property before launching, then waits on the activity's ad fields or dialogs,
 * and nextScreen reads the class that was started.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.commonbase.AppOpenManager;
import i.a.a.b.g.splash.LaunchAdDismissCallback;
import i.a.a.b.g.splash.LaunchInterstitialLoadCallback;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The launch ads: each network's interstitial, the house dialog, the app-open ads. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchAdsTest {
    @Before
    public void setUp() {
        TestApp.backend();
        LaunchActivity.admobInterstitial = null;
        LaunchActivity.adShowing = false;
        AppOpenManager.showingAd = false;
    }

    @After
    public void tearDown() {
        TestApp.restoreConfig();
    }

    /**
     * Returns null instead of throwing when nothing was started, so assertEquals against a class
     * name reports a plain mismatch rather than a NullPointerException.
     */
    private static String nextScreen() {
        Intent next = TestApp.nextActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void facebookAndMoPubInterstitialsShowBeforeTheNextScreen() {
        TestApp.config().addProperty("display_ad_type", "0");
        LaunchActivity facebook = LaunchActivityTest.launch();
        // The boolean from waitFor is asserted, so a load that never arrives fails here, not later
        // at the screen check.
        assertTrue(TestApp.waitFor(() -> facebook.facebookInterstitial != null && facebook.facebookInterstitial.isAdLoaded()));
        assertEquals(MyPriActivity.class.getName(), nextScreen());
        assertFalse(facebook.facebookInterstitial.isAdLoaded()); // shown, so spent

        // Clearing the prefs between the two launches removes whatever the first launch stored, so
        // the second launch differs from the first only in display_ad_type.
        TestApp.prefs().edit().clear().commit();
        TestApp.config().addProperty("display_ad_type", "3");
        LaunchActivity mopub = LaunchActivityTest.launch();
        assertTrue(TestApp.waitFor(() -> mopub.mopubInterstitial != null && mopub.mopubInterstitial.isReady()));
        assertEquals(MyPriActivity.class.getName(), nextScreen());
        assertFalse(mopub.mopubInterstitial.isReady());
    }

    @Test
    public void interstitialThatFailsToShowStillOpensTheNextScreen() {
        // An executor that drops every task keeps LaunchActivity's AsyncTasks from running, so the
        // only thing that can move the screen on is the callback invoked below.
        ShadowPausedAsyncTask.overrideExecutor(request -> { });
        LaunchActivity activity = LaunchActivityTest.launch();
        // The show failure goes straight to the dismiss callback, which wraps a load callback for
        // this activity; the next screen must open anyway.
        new LaunchAdDismissCallback(new LaunchInterstitialLoadCallback(activity))
                .onAdFailedToShowFullScreenContent(new AdError(1, "not shown", "test"));
        assertEquals(MyPriActivity.class.getName(), nextScreen());
    }

    @Test
    public void houseDialogOpensThePromoLinkAndItsCloseTheNextScreen() {
        TestApp.config().addProperty("display_ad_type", "4");
        LaunchActivity activity = LaunchActivityTest.launch();
        // Both conditions are needed because the latest dialog could be a different one; requiring
        // relmain picks out the house dialog.
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.relmain) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.relmain).getBackground());

        dialog.findViewById(R.id.relmain).performClick();
        // Clicking relmain starts an ACTION_VIEW whose data is the afs_2 config value, and the
        // dialog stays open, so only close_btn moves on.
        Intent promo = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals(TestApp.config().get("afs_2").getAsString(), promo.getDataString());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MyPriActivity.class.getName(), nextScreen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appOpenAdShowsBeforeTheNextScreen() {
        TestApp.config().addProperty("is_full", "2");
        // Robolectric's SystemClock follows the paused looper clock, so this difference measures
        // how far the scheduler advanced, not wall time.
        long start = SystemClock.uptimeMillis();
        LaunchActivity activity = LaunchActivityTest.launch();
        assertEquals(MyPriActivity.class.getName(), nextScreen());
        // Shown from its load callback and dismissed, well before the 9 s fallback.
        assertTrue(SystemClock.uptimeMillis() - start < 9000);
        // appOpenShown records the show, and appOpenAd is nulled after dismissal, so the spent ad
        // is not kept.
        assertTrue(activity.appOpenShown);
        assertNull(activity.appOpenAd);
    }

    @Test
    public void appOpenManagerLoadsWithTheConfigIdAndShowsOnTheNextStart() {
        // The manager is taken from the application's private mActivityLifecycleCallbacks list, so
        // the test acts on the instance the app registered; if several match, the last wins, and
        // if none match, the first onStart throws NullPointerException.
        List<?> callbacks = ReflectionHelpers.getField(TestApp.app(), "mActivityLifecycleCallbacks");
        AppOpenManager manager = null;
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) {
                manager = (AppOpenManager) callback;
            }
        }
        LaunchActivity.adSplashId = "";
        // Building ComingActivity gives the manager a current activity to show on in the third
        // step.
        Robolectric.buildActivity(ComingActivity.class).setup();
        manager.onStart(); // no id before the config is fetched: the load fails
        // onStart only queues the load; idling the main looper runs its callbacks before appOpenAd
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.appOpenAd);

        LaunchActivity.adSplashId = TestApp.config().get("gfs_1").getAsString();
        manager.onStart(); // ON_START of the process: loads
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);

        manager.onStart(); // the next start: shown on the current activity, dismissed, reloaded
        shadowOf(Looper.getMainLooper()).idle();
        // A new, non-null appOpenAd that differs from the loaded one shows it was shown and
        // replaced, and showingAd false shows the dismissal ran.
        assertNotSame(loaded, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
        assertFalse(AppOpenManager.showingAd);
    }
}
