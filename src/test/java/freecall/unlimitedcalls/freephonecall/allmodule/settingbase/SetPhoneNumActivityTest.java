/*
 * Runs Activity_SetPhoneNum against a BackendServer on a free local port, with ApiParams pointed
 * at it through a system property, so the set-phone request and the later user refresh go over
 * HTTP. setUp registers one server user under this device's uuid with 300 points, while the local
 * UserInfoHolder holds the same sip with 123 points. A later value of 300 therefore shows that the
 * user was fetched from the server again. The SIM country is set to gb before any screen is built.
 * Sticky events are cleared so a SignInEvent from another test cannot satisfy the asserts here.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.settingbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.signin.SignInEvent;
import app.util.common.UserInfoHolder;
import backend.BackendServer;
import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.TestApp;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

/** The set-phone-number screen against the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SetPhoneNumActivityTest {
    private Context context;
    private SharedPreferences app;
    private BackendServer server;
    private BackendServer.User user;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        app = context.getSharedPreferences(context.getPackageName(), 0);
        // Port 0 lets the system choose a free port; url() then gives the address the app has to
        // call.
        server = BackendServer.start(0);
        System.setProperty(ApiParams.SERVER_PROPERTY, server.url());
        user = new BackendServer.User();
        user.uuid = ApiParams.getDeviceUuid();
        user.sip = "10001";
        user.points = 300;
        server.users().put(user.uuid, user);
        UserRegisterInfo info = new UserRegisterInfo();
        info.sip = "10001";
        info.points = 123;
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = info;
        // A gb SIM makes the country picker preselect dialling code 44.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity_SetPhoneNum open() {
        Activity_SetPhoneNum activity = Robolectric.buildActivity(Activity_SetPhoneNum.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * True only for a showing AlertDialog whose message view holds exactly the given string; any
     * other latest dialog counts as false, which suits polling with await.
     */
    private static boolean messageShown(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return false;
        }
        TextView text = dialog.findViewById(android.R.id.message);
        return text != null && RuntimeEnvironment.getApplication().getString(message).contentEquals(text.getText());
    }

    /**
     * Presses the positive button of the latest dialog and idles the looper so the click's
     * follow-up runs; the cast throws if that dialog is not an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void houseAdGateThenValidNumberIsSetRewardedAndUserRefreshed() throws Exception {
        // click limit reached (gfs_4 == clickcount 1) with display type 4: the house ad comes first
        app.edit().putString("gfs_4", "1").putString("display_ad_type", "4").putString("afs_2", "https://example.com/house").commit();
        Activity_SetPhoneNum activity = open();
        // The typed number carries no prefix, so the 44 taken from the SIM country must supply it.
        assertEquals("44", activity.countryCodePicker.getSelectedCountryCode());

        // the preset's country change already set the background; clear it to watch the input
        activity.submitButton.setBackground(null);
        // Ten digits pass the screen's check, and the text change alone sets the
        // set_phone_number_btn drawable.
        activity.phoneNumInput.setText("7400123456");
        assertEquals(R.drawable.set_phone_number_btn, shadowOf(activity.submitButton.getBackground()).getCreatedFromResId());

        // The house dialog appears after a delay, so two seconds of looper time pass before it is
        // looked up; tapping its relmain view closes it and the request proceeds.
        activity.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog house = ShadowDialog.getLatestDialog();
        assertTrue(house.isShowing());
        house.findViewById(R.id.relmain).performClick();
        assertFalse(house.isShowing());

        // The stored phone is 00, then 44, then the ten digits: 00447400123456; await polls
        // because the server reply arrives asynchronously.
        TestApp.await(() -> messageShown(R.string.set_phone_number_success));
        assertEquals("00447400123456", server.userBySip("10001").phone);
        confirm();
        assertEquals("00447400123456", UserInfoHolder.SingletonHolder.INSTANCE.userInfo.phone);
        assertTrue(activity.isFinishing());
        // SignInEvent's name and data are read from static fields, so they show the latest event
        // posted anywhere, not only the sticky one checked here.
        assertTrue(EventBus.getDefault().getStickyEvent(SignInEvent.class) != null);
        assertEquals("set_phone_number", SignInEvent.eventName);
        assertEquals("500", SignInEvent.eventData);
        // updateUserInfo(null) signs up again and takes the server's user
        TestApp.await(() -> UserInfoHolder.SingletonHolder.INSTANCE.userInfo.points == 300);
        // The phone survives the refresh because the server user already holds the same number.
        assertEquals("00447400123456", UserInfoHolder.SingletonHolder.INSTANCE.userInfo.phone);
    }

    @Test
    public void emptyAndInvalidNumbersAreRefused() {
        // With gfs_4 at 3, no house ad shows on the first click, so the empty-number tip is the
        // latest dialog.
        app.edit().putString("gfs_4", "3").commit();
        Activity_SetPhoneNum activity = open();
        activity.submitButton.performClick();
        assertTrue(messageShown(R.string.empty_phone_num_tip));
        confirm();
        // One submit leaves clickcount at 2, so a click is counted even when the number is
        // refused.
        assertEquals(2, app.getInt("clickcount", 1));

        activity.submitButton.setBackground(null);
        // Three digits are too short: the button gets no background, the submit shows the invalid
        // tip, and no request goes out, so the server phone stays empty.
        activity.phoneNumInput.setText("123");
        assertNull(activity.submitButton.getBackground());
        activity.submitButton.performClick();
        assertTrue(messageShown(R.string.phone_num_invalid));
        assertEquals("", server.userBySip("10001").phone);
    }

    @Test
    public void setphoneFailureShowsTheFailTipAndOkCloses() throws Exception {
        app.edit().putString("gfs_4", "3").commit();
        // No server user has sip 99999, so the set-phone call fails; confirming the fail tip still
        // finishes the screen but leaves no sticky SignInEvent.
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo.sip = "99999";
        Activity_SetPhoneNum activity = open();
        activity.phoneNumInput.setText("7400123456");
        activity.submitButton.performClick();
        TestApp.await(() -> messageShown(R.string.set_phone_number_fail));
        confirm();
        assertTrue(activity.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(SignInEvent.class));
    }
}
