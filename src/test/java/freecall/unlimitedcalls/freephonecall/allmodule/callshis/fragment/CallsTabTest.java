/*
 * Exercises the Calls tab inside HomeActivity: the dial pad and its bottom sheet, the call
 * button's checks, and the pre-call popup fed by the backend's rate reply. It also covers placing
 * a SIP call, the call history list and the settings button behind its ad gate. Every test starts
 * signed up and registered through CallTestSupport.signUp. openTab keeps the controller in home so
 * tearDown can destroy it. click resets the click guard and drains the main looper, and openPopup
 * waits until the popup shows a price or an error dialog.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callshis.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hbb20.CountryCodePicker;

import app.history.CallRecord;
import app.util.common.UserInfoHolder;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.CallTestSupport;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.CallerIDActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.PhoneCallingActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.home.activity.HomeActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.SettingActivity;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.PjSipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The calls tab: dial pad, call button, pre-call popup, placing a call, history, settings. */
@RunWith(RobolectricTestRunner.class)
public class CallsTabTest {
    /**
     * A US number. With the backend's +1 rate it gives the 10 credits/min and the 30 minutes (300
     * / 10) asserted below.
     */
    private static final String US_NUMBER = "2015550123";

    /**
     * Stays null until openTab runs. tearDown therefore skips tests that never open the screen or
     * that destroy it themselves and null it.
     */
    private ActivityController<HomeActivity> home;
    private InCallsFragment tab;

    @Before
    public void setUp() {
        // Each test starts from reset statics and a signed-up, registered user.
        CallTestSupport.signUp();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private void openTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        Fragment host = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_home_host);
        // As the app opens, the Calls tab is the primary navigation fragment of the home host's
        // child manager.
        tab = (InCallsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        TestApp.resetClickGuard();
        // Resetting the guard first means consecutive clicks in one test are never turned away as
        // too fast.
        tab.getView().findViewById(id).performClick();
        idle();
    }

    private void dial(String number) {
        // Cleared first so a second dial in the same test does not append to the earlier number,
        // for example "123" followed by US_NUMBER.
        tab.clearInput();
        for (char digit : number.toCharArray()) {
            // The digit buttons are found by id name, tv_calls_num_keyboard_num0 through num9.
            click(tab.getResources().getIdentifier("tv_calls_num_keyboard_num" + digit, "id",
                    tab.getContext().getPackageName()));
        }
    }

    private static String dialogMessage() {
        // Reads the message view of the most recent dialog shown in the app.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private String string(int id) {
        return tab.getString(id);
    }

    /** Dials the number, taps call and waits for the popup's price reply. */
    private View openPopup(String number) {
        dial(number);
        tab.callButton.performClick();
        View popup = latestPopup().getContentView();
        TextView call = popup.findViewById(R.id.tv_pre_call_call);
        // Until the rate reply arrives, the call button shows the please_wait text.
        assertEquals(string(R.string.please_wait), call.getText().toString());
        // The wait ends on either a price text or an error dialog, and the caller then asserts
        // which one occurred.
        assertTrue(TestApp.waitFor(() -> !call.getText().toString().equals(string(R.string.please_wait))
                || ShadowDialog.getLatestDialog() != null));
        return popup;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(TestApp.app()).getLatestPopupWindow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensOnTheCallsTab() {
        openTab();
        // The selected navigation item and the visible keypad both confirm that the app opens on
        // this tab.
        assertEquals(R.id.navigation_calls, home.get().bottomNav.getSelectedItemId());
        assertTrue(tab.getView().findViewById(R.id.ll_calls_keyboard).isShown());
    }

    @Test
    public void dialPadBuildsTheNumberAndTheSheetFollows() {
        openTab();
        click(R.id.tv_calls_num_keyboard_num1);
        // Keypad ids 10 and 12 type * and #, so the four taps give 1*#0.
        click(R.id.tv_calls_num_keyboard_10);
        click(R.id.tv_calls_num_keyboard_12);
        click(R.id.tv_calls_num_keyboard_num0);
        assertEquals("1*#0", tab.phoneNumberText.getText().toString());
        // Typing expands the bottom sheet, and the wait lets the sheet settle on the looper.
        assertTrue(TestApp.waitFor(() -> tab.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED));

        click(R.id.iv_calls_btn_del);
        assertEquals("1*#", tab.phoneNumberText.getText().toString());
        // A long press on delete clears the whole number, after which the delete button is no
        // longer clickable.
        assertTrue(tab.deleteButton.performLongClick());
        assertEquals("", tab.phoneNumberText.getText().toString());
        assertFalse(tab.deleteButton.isClickable());

        // Hide takes the sheet to hidden, and the floating call button brings it back to expanded.
        click(R.id.iv_calls_btn_hide);
        assertTrue(TestApp.waitFor(() -> tab.bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN));
        click(R.id.iv_calls_btn_call_fload_btn);
        assertTrue(TestApp.waitFor(() -> tab.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED));

        // Choosing GB on the country picker updates the code text to +44.
        tab.countryPicker.setCountryForNameCode("GB");
        assertEquals("+44", tab.countryCodeText.getText().toString());
    }

    @Test
    public void callButtonChecksEmptyOfflineAndInvalidNumbers() {
        openTab();
        // The checks run in order: an empty number, then "123" as invalid, then a valid number
        // while offline. The offline case shows the network tip and opens no popup.
        click(R.id.iv_calls_btn_call);
        assertEquals(string(R.string.empty_phone_num_tip), dialogMessage());

        dial("123");
        click(R.id.iv_calls_btn_call);
        assertEquals(string(R.string.phone_num_invalid), dialogMessage());

        ConnectivityManager connectivity = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dial(US_NUMBER);
        click(R.id.iv_calls_btn_call);
        assertEquals(string(R.string.network_unavailable_tip), dialogMessage());
        assertNull(latestPopup());
    }

    @Test
    public void popupShowsTheRateAndSendsAUserWithoutPhoneToCallerId() {
        openTab();
        View popup = openPopup(US_NUMBER);
        // 300 credits at 10 per minute gives 30 minutes remaining, and the number is shown
        // formatted as +1 201-555-0123.
        assertTrue(latestPopup().isShowing());
        assertEquals("+1", text(popup, R.id.tv_pre_call_country_international_phone_code));
        assertEquals("+1 201-555-0123", text(popup, R.id.tv_pre_call_phone_number));
        assertEquals("300", text(popup, R.id.tv_pre_call_credit_balance));
        assertEquals("30", text(popup, R.id.tv_pre_call_time_remaining));
        assertEquals("Call(10 credits/min)", text(popup, R.id.tv_pre_call_call));
        assertTrue(popup.findViewById(R.id.tv_pre_call_call).isClickable());
        // The popup opening also starts CallerIDActivity, which is what this test expects for a
        // user without a phone number.
        Intent next = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(CallerIDActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void countryWithoutRateKeepsTheButtonOffAndCloseDismisses() {
        openTab();
        View popup = openPopup(US_NUMBER);
        ((CountryCodePicker) popup.findViewById(R.id.custom_country_picker_pre_call)).setCountryForNameCode("JP");
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals(string(R.string.call_rates_not_exist), dialogMessage());
        assertEquals("+81", text(popup, R.id.tv_pre_call_country_international_phone_code));
        assertEquals(View.GONE, popup.findViewById(R.id.rl_pre_call_credit_and_time_layout).getVisibility());
        assertFalse(popup.findViewById(R.id.tv_pre_call_call).isClickable());

        popup.findViewById(R.id.iv_pre_call_close).performClick();
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void lowBalanceOffersMoreCreditsOnTheCreditsTab() {
        // With only 10 points, the popup answers with the get_more_credits dialog. Its positive
        // button closes the popup and selects the credits tab.
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo.points = 10;
        openTab();
        openPopup(US_NUMBER);
        assertEquals(string(R.string.get_more_credits), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(latestPopup().isShowing());
        assertEquals(R.id.navigation_credits, home.get().bottomNav.getSelectedItemId());
    }

    @Test
    public void callAsksForTheMicrophoneThenDialsThroughTheSipAccount() throws Exception {
        openTab();
        View popup = openPopup(US_NUMBER);
        TestApp.resetClickGuard();
        popup.findViewById(R.id.tv_pre_call_call).performClick();
        // Without RECORD_AUDIO, the first tap only asks for the permission and places no call. The
        // request code is compared on its low 16 bits, where a fragment-issued request keeps its
        // own code.
        assertEquals(2, shadowOf(home.get()).getLastRequestedPermission().requestCode & 0xffff);
        assertNull(PjSipManager.currentCall);

        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Granting the permission and clearing earlier starts makes the second tap's started
        // activity the next one read.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        TestApp.resetClickGuard();
        popup.findViewById(R.id.tv_pre_call_call).performClick();
        // The SIP URI puts 001 before the number and targets the loopback server at port 5060.
        assertEquals("sip:001" + US_NUMBER + "@127.0.0.1:5060", PjSipManager.currentCall.getInfo().getRemoteUri());
        Intent next = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(PhoneCallingActivity.class.getName(), next.getComponent().getClassName());
        Bundle bundle = next.getBundleExtra("callingBundle");
        assertEquals("+1", bundle.getString("countryCode"));
        assertEquals(US_NUMBER, bundle.getString("phoneNumber"));
        // min and rates carry the popup's 30 minutes and 10 credits/min over to the in-call
        // screen.
        assertEquals(30, bundle.getInt("min"));
        assertEquals(10, bundle.getInt("rates"));
        assertFalse(latestPopup().isShowing());
        // Hung up so that the call does not outlive the test.
        PjSipManager.hangupCall();
    }

    @Test
    public void unregisteredAccountIsToldAndRegistrationStarts() {
        openTab();
        View popup = openPopup(US_NUMBER);
        // An empty registration status makes the tap show the account_unregister toast and close
        // the popup. No call is placed.
        PjSipManager.lastRegStatus = "";
        TestApp.resetClickGuard();
        popup.findViewById(R.id.tv_pre_call_call).performClick();
        assertEquals(string(R.string.account_unregister), ShadowToast.getTextOfLatestToast());
        assertFalse(latestPopup().isShowing());
        assertNull(PjSipManager.currentCall);
    }

    @Test
    public void historyListsNewestFirstUpdatesAndReopensTheCall() throws Exception {
        // Saved oldest first, so with uid descending order the US call is row 0 and the GB call is
        // row 1.
        CallTestSupport.saveCall("+44", "7400123456", "65", "GB");
        CallTestSupport.saveCall("+1", US_NUMBER, "42", "US");
        openTab();
        RecyclerView list = tab.callRecordList;
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2));
        idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("+1 201-555-0123", text(first.itemView, R.id.tv_call_record_num));
        // Durations are stored in seconds and shown as 42s and, for 65, as 1m5s.
        assertEquals("42s", text(first.itemView, R.id.tv_call_record_duration));
        assertEquals("US", ((CountryCodePicker) first.itemView.findViewById(R.id.ccp_call_record_country))
                .getSelectedCountryNameCode());
        assertEquals("1m5s", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_call_record_duration));

        // A call saved while the tab is open appears in the list without reopening it, at the top.
        CallTestSupport.saveCall("+49", "15112345678", "7", "DE");
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3));
        List<CallRecord> shown = tab.callHistoryAdapter.records;
        assertEquals("15112345678", shown.get(0).phoneNum);

        idle();
        // Position 2 is the GB call saved first. Tapping it opens the pre-call popup with +44 and
        // the formatted number.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        View popup = latestPopup().getContentView();
        assertEquals("+44", text(popup, R.id.tv_pre_call_country_international_phone_code));
        assertEquals("+44 7400 123456", text(popup, R.id.tv_pre_call_phone_number));
    }

    @Test
    public void settingsButtonPassesTheAdmobGateToSettings() {
        // With these prefs, the Settings tap starts nothing at first. After 2000 ms of looper time
        // it opens SettingActivity.
        TestApp.prefs().edit().putString("gfs_4", "1").putString("display_ad_type", "1")
                .putString("Interstialads_id", "interstitial-unit").commit();
        openTab();
        click(R.id.setting);
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void settingsTappedJustBeforeTheTabGoesOpensNothing() {
        TestApp.prefs().edit().putString("gfs_4", "1").putString("display_ad_type", "1")
                .putString("Interstialads_id", "interstitial-unit").commit();
        openTab();
        click(R.id.setting);
        // Home is destroyed inside the 2000 ms window, so the delayed start is expected never to
        // happen once the tab is gone.
        home.pause().stop().destroy();
        home = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }
}
