/*
 * Checks three cases under Robolectric. A stored past date refills the wheel, video and credit
 * counters in cc_call_data to 100, 150 and 100 and saves today's date. A second check on the same
 * day changes nothing. A registered user's max_wheel and max_video replace the defaults.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.SdkInitializer;
import app.util.common.UserInfoHolder;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

@RunWith(RobolectricTestRunner.class)
public class LoginTimeCheckerTest {
    private static SharedPreferences data() {
        return CCcallApplication.appContext.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // Clears the shared user so the user set in this test does not leak into other tests.
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = null;
    }

    @Test
    public void newDayRefillsDefaultsOrTheUsersLimitsAndSameDayKeepsCounts() {
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = null;
        // A past date forces a day change, and the counts 3, 4 and 5 make it visible that the
        // refill overwrote them.
        data().edit().putString("last_login_time", "2000-01-01")
                .putInt("rest_wheel_count_key", 3).putInt("video_count", 4).putInt("get_credits_total", 5).commit();

        assertTrue(LoginTimeChecker.checkLoginTimeChanged());
        assertEquals(100, data().getInt("rest_wheel_count_key", -1));
        assertEquals(150, data().getInt("video_count", -1));
        assertEquals(100, data().getInt("get_credits_total", -1));
        assertEquals(SdkInitializer.today(), data().getString("last_login_time", null));

        // The date is now today, so the lowered count of 3 must survive the next check.
        data().edit().putInt("rest_wheel_count_key", 3).commit();
        assertFalse(LoginTimeChecker.checkLoginTimeChanged());
        assertEquals(3, data().getInt("rest_wheel_count_key", -1));

        UserRegisterInfo user = new UserRegisterInfo();
        user.max_wheel = 7;
        user.max_video = 9;
        UserInfoHolder.SingletonHolder.INSTANCE.userInfo = user;
        // Only the date is reset, so the refill runs again and takes 7 and 9 from the user instead
        // of the defaults.
        data().edit().putString("last_login_time", "2000-01-01").commit();
        assertTrue(LoginTimeChecker.checkLoginTimeChanged());
        assertEquals(7, data().getInt("rest_wheel_count_key", -1));
        assertEquals(9, data().getInt("video_count", -1));
    }
}
