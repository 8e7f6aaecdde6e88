/*
 * Builds HomeActivity under Robolectric against the backend set up by TestApp and checks the
 * starting tab of the bottom navigation, the loading of a rewarded ad, what Back does, and the
 * reaction to a sticky EventBus string. RewardAdManager keeps its ad and its params in static
 * fields, so setUp nulls both; otherwise one test's ad would carry over into the next. The
 * preferences get display_ad_type, the video code from the test config and gfs_3 before any
 * activity is built.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;

import app.rewards.ads.RewardAdManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The home shell: bottom navigation, the param request, Back; "get_free_credits". */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeActivityTest {
    @Before
    public void setUp() {
        TestApp.backend();
        RewardAdManager.params = null;
        RewardAdManager.rewardedAd = null;
        TestApp.prefs().edit().putString("display_ad_type", "1")
                .putString("video_code", TestApp.config().get("video_ad").getAsString())
                .putString("gfs_3", "3").commit();
    }

    @Test
    public void opensOnCallsInitialisesRewardedAdsAndBackFinishes() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(R.id.navigation_calls, activity.bottomNav.getSelectedItemId());
        // The rewarded ad loads asynchronously, so the test polls with waitFor instead of idling
        // the looper once.
        assertTrue(TestApp.waitFor(() -> RewardAdManager.rewardedAd != null));
        assertNotNull(RewardAdManager.params);

        // With backclickcount unset and no queimg2 stored, one Back stores 2 and finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(2, TestApp.prefs().getInt("backclickcount", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAtTheLimitShowsThePromoWhenThereIsOne() {
        // A backclickcount of 3 matches the gfs_3 of 3 from setUp; a non-empty queimg2 then shows
        // a dialog instead of finishing, while an empty one lets the second screen finish.
        TestApp.prefs().edit().putInt("backclickcount", 3).putString("queimg2", "https://www.backend.example/promo").commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        TestApp.prefs().edit().putString("queimg2", "").commit();
        HomeActivity plain = Robolectric.buildActivity(HomeActivity.class).setup().get();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void getFreeCreditsSelectsTheCreditsTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A sticky post reaches the activity that is already subscribed; idling the main looper
        // runs any work the subscriber queued before the tab is checked.
        EventBus.getDefault().postSticky("get_free_credits");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_credits, activity.bottomNav.getSelectedItemId());
    }
}
