/*
 * Checks the caller-ID screen under ad settings stored in the app's preferences. It covers which
 * ad slot shows, the coloured highlight in the first benefit line, and the set button reaching
 * Activity_SetPhoneNum only after a delay. The close button, by contrast, just finishes the
 * screen. open builds the activity and drains the main looper so posted work has run before any
 * assertion.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.ads.FbInterstitialManager;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The caller-ID screen. */
@RunWith(RobolectricTestRunner.class)
public class CallerIDActivityTest {
    private static CallerIDActivity open() {
        CallerIDActivity activity = Robolectric.buildActivity(CallerIDActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void facebookSlotColouredBenefitAndSetButtonThroughTheAdGate() {
        // Clears shared interstitial state a previous test may have left, so this test starts with
        // no ad loaded and loading allowed.
        FbInterstitialManager.interstitialAd = null;
        FbInterstitialManager.canLoad = true;
        // With these stored keys, the test expects one view in the banner container and the native
        // template to be gone.
        TestApp.prefs().edit().putString("display_ad_type", "0").putString("afs_1", "fb-native-banner")
                .putString("gfs_4", "1").putString("fb_inr", "fb-interstitial").commit();
        CallerIDActivity activity = open();
        assertEquals(View.VISIBLE, activity.bannerAdContainer.getVisibility());
        assertEquals(1, activity.bannerAdContainer.getChildCount());
        assertEquals(View.GONE, activity.nativeTemplateView.getVisibility());

        Spanned benefit = (Spanned) activity.benefitsPointOneText.getText();
        ForegroundColorSpan[] spans = benefit.getSpans(0, benefit.length(), ForegroundColorSpan.class);
        // The first colour span must start exactly where "500" begins in the benefit text, and it
        // must use color_ff823f.
        assertEquals(benefit.toString().indexOf("500"), benefit.getSpanStart(spans[0]));
        assertEquals(activity.getResources().getColor(R.color.color_ff823f), spans[0].getForegroundColor());

        activity.findViewById(R.id.iv_set_caller_id).performClick();
        // Nothing starts at the moment of the click. After 2000 ms of looper time,
        // Activity_SetPhoneNum starts and this screen finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Activity_SetPhoneNum.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeFollowsTheBackRules() {
        CallerIDActivity activity = open();
        // Close is checked only for finishing the activity; no next screen is asserted.
        activity.findViewById(R.id.iv_set_caller_id_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
