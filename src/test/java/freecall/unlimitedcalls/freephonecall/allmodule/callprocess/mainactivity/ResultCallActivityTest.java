/*
 * Checks the call result screen built from a call_result bundle like the one PhoneCallingActivity
 * sends on hang-up. Its fields show the bundle's values, and get-more-credits posts a sticky
 * get_free_credits event and finishes. Invite opens FriendsInviteActivity only while a network is
 * active, and back finishes. setUp builds a fresh activity for each test after clearing sticky
 * events and the click guard.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.CallTestSupport;
import freecall.unlimitedcalls.freephonecall.allmodule.invitefrd.FriendsInviteActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The call result screen. */
@RunWith(RobolectricTestRunner.class)
public class ResultCallActivityTest {
    private ResultCallActivity activity;

    @Before
    public void setUp() {
        // Sticky events stay in the default EventBus across tests; clearing them lets the credits
        // assertion see only this test's event.
        EventBus.getDefault().removeAllStickyEvents();
        TestApp.resetClickGuard();
        // Several keys match those PhoneCallingActivityTest reads from the real result. Duration
        // 95 and cost 20 are expected back verbatim as text.
        Bundle bundle = new Bundle();
        bundle.putLong("call_duration", 95);
        bundle.putInt("credits_cost", 20);
        bundle.putString("countryCode", "+1");
        bundle.putString("phoneNumber", "2015550123");
        bundle.putString("countryName", "United States");
        Intent intent = new Intent(TestApp.app(), ResultCallActivity.class).putExtra("call_result", bundle);
        activity = Robolectric.buildActivity(ResultCallActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each click drains the main looper, so the dialogs, events and activity starts posted by the
     * handler are visible to the assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCallAndGetMoreCreditsHandsOnToTheCreditsTab() {
        assertEquals("+1", text(R.id.tv_call_result_country_international_phone_code));
        assertEquals("2015550123", text(R.id.tv_call_result_phone_number));
        assertEquals("United States", text(R.id.tv_call_result_country_name));
        assertEquals("95", text(R.id.tv_call_result_duration_time));
        assertEquals("20", text(R.id.tv_call_result_credits_cost));

        click(R.id.iv_call_result_get_more_credits);
        // The event stays sticky for any later subscriber, so it is removed at the end to keep it
        // from reaching other tests.
        assertEquals("get_free_credits", EventBus.getDefault().getStickyEvent(String.class));
        assertTrue(activity.isFinishing());
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void inviteOpensFriendsInviteOnlyWhenOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before being set to null so that the online case can restore
        // it.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.iv_call_result_invite);
        // Offline, the tap shows a dialog carrying the network_unavailable_tip text and starts no
        // activity.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.network_unavailable_tip), message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The second tap on the same button follows the first almost at once, and the click guard
        // reads the real clock, so it is reset.
        TestApp.resetClickGuard();
        click(R.id.iv_call_result_invite);
        assertEquals(FriendsInviteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFollowsTheBackRules() {
        // Back is checked only for finishing the activity.
        click(R.id.iv_call_result_back);
        assertTrue(activity.isFinishing());
    }
}
