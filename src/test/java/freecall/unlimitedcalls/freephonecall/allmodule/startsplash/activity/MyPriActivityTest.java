/*
 * Tests MyPriActivity: it loads privacy_policy_link into its WebView, and Accept writes firsttime
 * false, opens SplashActivity and finishes. Decline and Back only finish, leaving firsttime unset
 * and starting nothing.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy screen: the policy page, Accept, Decline and Back. */
@RunWith(RobolectricTestRunner.class)
public class MyPriActivityTest {
    private static final String POLICY = "https://www.backend.example/privacy";

    @Test
    public void showsThePolicyAndAcceptOpensSplashForGood() {
        // The link is committed before setup because the WebView's URL is checked as soon as setup
        // returns.
        TestApp.prefs().edit().putString("privacy_policy_link", POLICY).commit();
        MyPriActivity activity = Robolectric.buildActivity(MyPriActivity.class).setup().get();
        assertEquals(POLICY, shadowOf((WebView) activity.findViewById(R.id.myweblnk)).getLastLoadedUrl());

        activity.findViewById(R.id.btnacc).performClick();
        // getBoolean defaults to true here, so the assertion passes only if Accept explicitly
        // wrote false.
        assertFalse(TestApp.prefs().getBoolean("firsttime", true));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineAndBackClose() {
        MyPriActivity declined = Robolectric.buildActivity(MyPriActivity.class).setup().get();
        declined.findViewById(R.id.btndecli).performClick();
        assertTrue(declined.isFinishing());

        MyPriActivity back = Robolectric.buildActivity(MyPriActivity.class).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
        // firsttime still reads as its default true, so neither Decline nor Back marks the policy
        // as accepted.
        assertTrue(TestApp.prefs().getBoolean("firsttime", true));
    }
}
