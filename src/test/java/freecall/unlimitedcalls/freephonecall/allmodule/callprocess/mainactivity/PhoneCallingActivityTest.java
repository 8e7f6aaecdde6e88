/*
 * Drives a whole call the way a user would. It signs up, dials on the Calls tab of HomeActivity,
 * opens the pre-call popup, grants the microphone and taps call. PhoneCallingActivity then runs on
 * the intent that tap started. The controller field carries the in-call activity to tearDown and
 * to the text and click helpers. The first test advances the looper one minute and checks the
 * credit charge, the in-call controls, the hang-up result intent and the saved history row; the
 * second opens the screen with no call.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.history.CallRecord;
import app.util.common.UserInfoHolder;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.CallTestSupport;
import freecall.unlimitedcalls.freephonecall.allmodule.callshis.fragment.InCallsFragment;
import freecall.unlimitedcalls.freephonecall.allmodule.home.activity.HomeActivity;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.PjSipManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The in-call screen on a call placed from the pre-call popup. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallingActivityTest {
    /**
     * Every test must assign this, because tearDown uses it without a null check.
     */
    private ActivityController<PhoneCallingActivity> controller;

    @After
    public void tearDown() {
        // Pause, stop and destroy are called in the order Android would call them.
        controller.pause().stop().destroy();
        // lets the hang-up's postValue of the user run: a dropped one would leave the shared
        // LiveData holding it as pending, and later tests' values would never be dispatched
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
    }

    @Test
    public void callIsChargedPerMinuteThenHangUpSavesHistoryAndShowsTheResult() {
        CallTestSupport.signUp();
        // Placed as a user does: dial on the Calls tab, Call, then the popup's call button.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The home host's child fragment manager has the Calls tab as its primary navigation
        // fragment.
        Fragment host = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_home_host);
        InCallsFragment tab = (InCallsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (char digit : "2015550123".toCharArray()) {
            // Reset before each digit so the click guard, which reads the real clock, does not
            // block taps that follow each other quickly.
            TestApp.resetClickGuard();
            tab.getView().findViewById(tab.getResources().getIdentifier("tv_calls_num_keyboard_num" + digit,
                    "id", tab.getContext().getPackageName())).performClick();
        }
        tab.callButton.performClick();
        View popup = shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        TextView call = popup.findViewById(R.id.tv_pre_call_call);
        // The call button's text turns into Call(...) once the rate reply arrives, and only then
        // is the popup ready to place a call.
        assertTrue(TestApp.waitFor(() -> call.getText().toString().startsWith("Call(")));
        assertEquals("United States", ((TextView) popup.findViewById(R.id.tv_pre_call_country_name)).getText().toString());
        // The permission is granted before the tap and earlier started activities are cleared. The
        // next started activity read is then the in-call screen.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(TestApp.app()).clearNextStartedActivities();
        TestApp.resetClickGuard();
        call.performClick();
        Intent intent = shadowOf(TestApp.app()).getNextStartedActivity();
        // Home is destroyed before the in-call screen is built from the captured intent.
        home.pause().stop().destroy();
        controller = Robolectric.buildActivity(PhoneCallingActivity.class, intent).setup();
        PhoneCallingActivity activity = controller.get();
        // Robolectric leaves the window GONE; the chronometer runs only in a visible window.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);

        // Waits, within waitFor's 20 s, for the call state shown on screen to become CONFIRMED.
        assertTrue(TestApp.waitFor(() -> "CONFIRMED".equals(text(R.id.tv_calling_state))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chronometer_calling).getVisibility());
        // The balance is 300 credits and the rate is 10 credits/min, as CallsTabTest's popup
        // shows. A value of 290 therefore means one minute is already charged once the call is
        // confirmed.
        assertEquals(290, activity.credits);
        // Sixty one-second steps of looper time let the chronometer advance second by second.
        // After them, another minute is charged: 290 − 10 = 280, and 280 / 10 shows 28 minutes
        // left.
        for (int second = 0; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(280, activity.credits);
        assertEquals("28", text(R.id.tv_calling_min));

        // The mute, speaker and keypad buttons are checked through the AudioManager state and the
        // keypad layout's visibility.
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        click(R.id.iv_calling_mic);
        assertTrue(audio.isMicrophoneMute());
        click(R.id.iv_calling_receiver);
        assertTrue(audio.isSpeakerphoneOn());
        click(R.id.iv_calling_keyboard);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_keyboard_layout).getVisibility());
        // Typing 5 and 0 and then deleting one digit leaves "5" in the in-call number field.
        click(R.id.tv_calls_num_keyboard_num5);
        click(R.id.tv_calls_num_keyboard_num0);
        click(R.id.iv_calls_btn_del);
        assertEquals("5", text(R.id.tv_calling));

        // Hang-up clears the current call and leaves 280 points on the shared user. The result
        // bundle reports 60 s and a cost of 20, which is the two 10-credit charges made during the
        // call.
        click(R.id.iv_calling_hang_up);
        assertNull(PjSipManager.currentCall);
        assertEquals(280, UserInfoHolder.SingletonHolder.INSTANCE.userInfo.points);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(ResultCallActivity.class.getName(), result.getComponent().getClassName());
        Bundle callResult = result.getBundleExtra("call_result");
        assertEquals(60, callResult.getLong("call_duration"));
        assertEquals(20, callResult.getInt("credits_cost"));
        assertEquals("United States", callResult.getString("countryName"));

        // The history row is written off the main thread, so the test waits until history holds
        // exactly one row.
        assertTrue(TestApp.waitFor(() -> CallTestSupport.history().size() == 1));
        CallRecord saved = CallTestSupport.history().get(0);
        // The saved row keeps the dialled number split into +1, the bare digits and the US name
        // code.
        assertEquals("+1", saved.intelCode);
        assertEquals("2015550123", saved.phoneNum);
        assertEquals("60", saved.callDuration);
        assertEquals("US", saved.countryCode);
    }

    @Test
    public void screenOpenedWithoutACallShowsNoState() {
        CallTestSupport.signUp();
        // No callingBundle extra is given, so the state text is expected to stay empty.
        controller = Robolectric.buildActivity(PhoneCallingActivity.class).setup();
        assertEquals("", text(R.id.tv_calling_state));
    }
}
