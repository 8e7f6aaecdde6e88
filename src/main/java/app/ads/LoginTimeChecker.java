package app.ads;

import androidx.lifecycle.MutableLiveData;

import app.rewards.wheel.WheelCreditsStore;
import app.util.common.AppLogger;
import app.util.common.PrefsHelper;
import app.util.common.UserInfoHolder;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

/**
 * Detects a change in the stored login time value and refills the wheel, video and credit counts
 * when it changes.
 */
public class LoginTimeChecker {
    public static boolean isNewLogin = false;
    public static volatile MutableLiveData<UserRegisterInfo> userRegisterLiveData = new MutableLiveData<>();
    /**
     * Any difference from the stored value counts as a new login, and so does a missing value on
     * first run.
     */
    public static boolean checkLoginTimeChanged() {

        // The static key is set again before each read and write.
        PrefsHelper.key = "last_login_time";
        String loginTime = PrefsHelper.getString("last_login_time", f.r.b.a.x0.a.b);
        if (loginTime == null) {
            isNewLogin = true;
            PrefsHelper.key = "last_login_time";
            String currentTime = h.e.n_2.l();
            AppLogger.writeLog("LastLoginTIme", currentTime);
            PrefsHelper.putString(PrefsHelper.key, currentTime, f.r.b.a.x0.a.b);
        } else {
            if (loginTime.equals(h.e.n_2.l())) {
                isNewLogin = false;
            } else {
                isNewLogin = true;
                PrefsHelper.key = "last_login_time";
                String currentTime = h.e.n_2.l();
                AppLogger.writeLog("LastLoginTIme", currentTime);
                PrefsHelper.putString(PrefsHelper.key, currentTime, f.r.b.a.x0.a.b);
            }
        }

        if (isNewLogin){
            UserInfoHolder userInfoHolder = UserInfoHolder.Holder.INSTANCE;
            UserRegisterInfo userInfo = userInfoHolder.userInfo;
            if (userInfo!=null){
                WheelCreditsStore.setWheelCount(userInfo.max_wheel);
                WheelCreditsStore.setVideoCount(userInfo.max_video);
            }else {
                // Fallback amounts when no user info is held: wheel count 100, video count 150.
                WheelCreditsStore.setWheelCount(100);
                WheelCreditsStore.setVideoCount(150);
            }
            // Credits reset to 100 whichever branch ran.
            WheelCreditsStore.setCreditsTotal(100);
        }

        return isNewLogin;
    }


}
