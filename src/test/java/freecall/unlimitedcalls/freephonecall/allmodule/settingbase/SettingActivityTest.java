/*
 * Builds SettingActivity from values written into three preference stores and checks each part of
 * the screen. cc_call_data holds the switches, the default preferences hold posterlist, and the
 * package-named preferences hold the ad and promo settings. The test registers itself on EventBus
 * and collects every String event into posted, which shows that the switches announce their
 * changes. open() idles the main looper after setup so work queued during creation has run. Checks
 * go through public fields of the activity and the activities started through its shadow.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.settingbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import freecall.unlimitedcalls.freephonecall.R;

/** The settings screen: switches, poster slider, About, native ad slot, promo tile, Back. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The expected target of a poster tap; it matches the app_link in the stored posterlist.
     */
    private static final String APP_LINK = "https://play.google.com/store/apps/details?id=a.b";

    /**
     * Collects String events in arrival order; JUnit creates a new test instance for each test, so
     * every test starts with an empty list.
     */
    private final List<String> posted = new ArrayList<>();
    private Context context;
    private SharedPreferences app;

    @Subscribe
    public void onUpdate(String event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        app = context.getSharedPreferences(context.getPackageName(), 0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void switchesSliderAboutAdmobNativeAndPromoTile() {
        // Only daily_check is written, as false; wheel_check is left unset and the wheel switch
        // still starts on.
        context.getSharedPreferences("cc_call_data", 0).edit().putBoolean("daily_check", false).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("posterlist",
                "[{\"app_name\":\"A\",\"app_link\":\"" + APP_LINK + "\",\"posters\":"
                        + "[{\"poster_link\":\"http://127.0.0.1:9/p1.png\"},{\"poster_link\":\"http://127.0.0.1:9/p2.png\"}]}]").commit();
        app.edit().putString("is_native", "0").putString("display_ad_type", "1")
                .putString("nativead", "native-unit").putString("queurl", "https://example.com/q").commit();
        SettingActivity activity = open();

        // switches show the stored values, store a change and post the update event
        assertFalse(activity.dailySwitch.isChecked());
        assertTrue(activity.wheelSwitch.isChecked());
        // One click each flips the switch, writes the new value to cc_call_data and posts
        // update_sign_in or update_wheel, the same strings ForegroundService reacts to.
        activity.dailySwitch.performClick();
        activity.wheelSwitch.performClick();
        SharedPreferences data = context.getSharedPreferences("cc_call_data", 0);
        assertTrue(data.getBoolean("daily_check", false));
        assertFalse(data.getBoolean("wheel_check", true));
        assertTrue(posted.contains("update_sign_in"));
        assertTrue(posted.contains("update_wheel"));

        // the slider shows both posters and moves on after 4 s; a tap opens the app link
        assertEquals(2, activity.imageSlider.getChildCount());
        assertEquals(View.VISIBLE, activity.imageSlider.getChildAt(0).getVisibility());
        // Only one poster is visible at a time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, activity.imageSlider.getChildAt(1).getVisibility());
        assertEquals(View.GONE, activity.imageSlider.getChildAt(0).getVisibility());
        // The tap goes to the poster now showing and starts ACTION_VIEW on the app_link of its
        // entry.
        activity.imageSlider.getChildAt(1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(APP_LINK, link.getDataString());

        // AdMob native through SettingNativeAdListener
        assertNotNull(activity.gmsNativeAd);
        // With is_native 0 and display_ad_type 1, the loaded native ad is kept in gmsNativeAd and
        // shown in the my_template view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_template).getVisibility());

        // the GIF promo tile opens queurl in Chrome
        activity.qq1Layout.performClick();
        // The intent is limited to the com.android.chrome package instead of going through a
        // chooser.
        Intent promo = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/q", promo.getDataString());
        assertEquals("com.android.chrome", promo.getPackage());

        // About: dialog_about with the app name and version, OK closes it
        activity.aboutUsLayout.performClick();
        // About is an AlertDialog with a custom view; 1.0 is the version name this test build
        // reports.
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.tv_about_us_app_name)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_about_us_version)).getText().toString());
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void staysSubscribedWhenItComesBackFromAnotherScreen() {
        // After pause, stop, restart and resume, the activity must be registered on EventBus
        // again; the final pause and stop leave it stopped before the test ends.
        org.robolectric.android.controller.ActivityController<SettingActivity> screen =
                Robolectric.buildActivity(SettingActivity.class).setup();
        screen.pause().stop().restart().resume(); // restart() starts it again
        assertTrue(EventBus.getDefault().isRegistered(screen.get()));
        screen.pause().stop();
    }

    @Test
    public void nativeAdSlotPerDisplayTypeAndNoPosters() {
        // The same settings serve every display type: 0 fills native_ad_container_sec with one
        // view, 3 gives nativeLayout two children, and 4 shows nqqLayout, whose tap opens the
        // afs_3 link.
        app.edit().putString("is_native", "0").putString("fb_ntv", "fb-native")
                .putString("package_mnative", "mopub-native").putString("afs_3", "https://example.com/h").commit();

        app.edit().putString("display_ad_type", "0").commit();
        SettingActivity facebook = open();
        assertEquals(1, ((ViewGroup) facebook.findViewById(R.id.native_ad_container_sec)).getChildCount());
        // no posterlist: the slider is hidden
        assertEquals(View.GONE, facebook.imageSlider.getVisibility());

        app.edit().putString("display_ad_type", "3").commit();
        SettingActivity mopub = open();
        assertEquals(2, mopub.nativeLayout.getChildCount());

        app.edit().putString("display_ad_type", "4").commit();
        SettingActivity house = open();
        assertEquals(View.VISIBLE, house.nqqLayout.getVisibility());
        house.nqqLayout.performClick();
        assertEquals("https://example.com/h", shadowOf(house).getNextStartedActivity().getDataString());
    }

    @Test
    public void backCountsThenShowsTheBackPromoAtTheLimit() {
        // The first Back leaves both counters at 2 and finishes. On the second screen, Back finds
        // backclickcount at 2, the gfs_3 value, and shows the queimg2 promo instead of finishing,
        // while clickcount still rises to 3.
        app.edit().putString("gfs_2", "yes").putString("gfs_4", "5").putString("gfs_3", "2")
                .putString("queimg2", "http://127.0.0.1:9/q.png").commit();

        SettingActivity first = open();
        first.findViewById(R.id.iv_back).performClick();
        assertTrue(first.isFinishing());
        assertEquals(2, app.getInt("clickcount", 1));
        assertEquals(2, app.getInt("backclickcount", 1));

        SettingActivity second = open();
        second.onBackPressed();
        // Idling first lets any work queued by Back run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertFalse(second.isFinishing());
        assertEquals(3, app.getInt("clickcount", 1));
    }
}
