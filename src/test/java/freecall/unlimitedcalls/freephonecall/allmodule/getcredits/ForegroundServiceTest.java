/*
 * Drives ForegroundService under Robolectric with preferences seeded through CreditsTestSupport,
 * then checks what it posts to the notification manager and how it reacts to EventBus strings and
 * the date-change broadcast. setUp writes a wheel count of 3 and a credit total of 40 before the
 * service is created, so the first notifications already carry those numbers. Each test reads
 * notifications by id through the shadow manager and calls idle() after every post or broadcast,
 * so queued main-thread work has run before the asserts. Teardown destroys the service before the
 * support object is torn down.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.getcredits;

import static freecall.unlimitedcalls.freephonecall.allmodule.getcredits.CreditsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.service.ForegroundService;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

/** The foreground service: the notifications and the day change. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {
    private final CreditsTestSupport t = new CreditsTestSupport();
    private ServiceController<ForegroundService> service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        t.setUp();
        notifications = shadowOf((NotificationManager) t.context.getSystemService(Context.NOTIFICATION_SERVICE));
        // These counters must be in place before create(), because the first notification text is
        // built from them and must show 40 credits and "3/100".
        t.data.edit().putInt("rest_wheel_count_key", 3).putInt("get_credits_total", 40).commit();
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        idle();
    }

    @After
    public void tearDown() {
        service.destroy();
        t.tearDown();
    }

    /**
     * Reads the body text a notification was built with; if EXTRA_TEXT is absent, toString() on
     * null throws, so a notification without text fails the test at once.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void notificationsFollowTheChecksAndOpenTheApp() {
        // Id 16 carries the sign-in text, and id 32 carries the credit total with the wheel count,
        // as the compared texts show.
        Notification signIn = notifications.getNotification(16);
        assertEquals(t.string(freecall.unlimitedcalls.freephonecall.R.string.notify_sign_in_text), text(signIn));
        assertEquals(t.context.getString(freecall.unlimitedcalls.freephonecall.R.string.service_content1, 40, "3/100"),
                text(notifications.getNotification(32)));
        // The content intent is a PendingIntent, and its shadow hands back the wrapped Intent,
        // which must target LaunchActivity.
        Intent open = shadowOf(signIn.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());

        // Turning both switches off changes nothing by itself: each notification goes away only
        // when its own event is posted, so after update_sign_in id 16 is gone while id 32 stays
        // until update_wheel.
        t.data.edit().putBoolean("daily_check", false).putBoolean("wheel_check", false).commit();
        EventBus.getDefault().post("update_sign_in");
        idle();
        assertNull(notifications.getNotification(16));
        assertNotNull(notifications.getNotification(32));
        EventBus.getDefault().post("update_wheel");
        idle();
        assertNull(notifications.getNotification(32));

        // Even with the daily switch back on, no sign-in notification is expected while
        // last_check_in holds the current time.
        t.data.edit().putBoolean("daily_check", true).putLong("last_check_in", System.currentTimeMillis()).commit();
        EventBus.getDefault().post("update_sign_in");
        idle();
        assertNull(notifications.getNotification(16));
    }

    @Test
    public void dateChangeRefillsTheCountersAndRefreshesTabAndNotification() {
        // Opening the credits tab first lets one date change be checked on the tab's views and the
        // notification together.
        Fragment_Credits tab = t.openTab();
        assertEquals("3/100", tab.countDownText.getText().toString());
        // A last_login_time in the past makes the coming broadcast count as a new day; the value
        // is a year-month-day string.
        t.data.edit().putString("last_login_time", "2000-01-01").commit();

        // After idle() the credits read 100, not 40 + 100 = 140, and the count reads 100/100, not
        // 3 + 100, so the refill replaces both values instead of adding to them.
        t.context.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        idle();
        assertEquals("100/100", tab.countDownText.getText().toString());
        assertEquals("100", tab.creditsText.getText().toString());
        assertEquals(150, t.data.getInt("video_count", -1));
        assertEquals(t.context.getString(freecall.unlimitedcalls.freephonecall.R.string.service_content1, 100, "100/100"),
                text(notifications.getNotification(32)));
    }
}
