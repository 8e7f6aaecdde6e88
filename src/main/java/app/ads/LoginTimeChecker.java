/*
 * Compares the stored last_login_time string with SdkInitializer.today(). When nothing is stored
 * or the values differ, it saves the new value, marks a new login and resets the wheel, video and
 * credit counts in WheelCreditsStore. The result is returned and also kept in the static
 * isNewLogin.
 */
package app.ads;

import androidx.lifecycle.MutableLiveData;

import app.core.SdkInitializer;
import app.rewards.wheel.WheelCreditsStore;
import app.util.common.AppLogger;
import app.util.common.PrefsHelper;
import app.util.common.UserInfoHolder;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

public class LoginTimeChecker {
    public static boolean isNewLogin = false;
    public static volatile MutableLiveData<UserRegisterInfo> userRegisterLiveData = new MutableLiveData<>();
    public static boolean checkLoginTimeChanged() {

        // PrefsHelper.currentKey is shared static state, and the writes below use it as their key,
        // so it is set again right before each write.
        PrefsHelper.currentKey = "last_login_time";
        String loginTime = PrefsHelper.getString("last_login_time", CCcallApplication.appContext);
        if (loginTime == null) {
            isNewLogin = true;
            PrefsHelper.currentKey = "last_login_time";
            String currentTime = SdkInitializer.today();
            AppLogger.writeLog("LastLoginTIme", currentTime);
            PrefsHelper.putString(PrefsHelper.currentKey, currentTime, CCcallApplication.appContext);
        } else {
            // Any stored value other than today's, earlier or later, counts as a new login.
            if (loginTime.equals(SdkInitializer.today())) {
                isNewLogin = false;
            } else {
                isNewLogin = true;
                PrefsHelper.currentKey = "last_login_time";
                String currentTime = SdkInitializer.today();
                AppLogger.writeLog("LastLoginTIme", currentTime);
                PrefsHelper.putString(PrefsHelper.currentKey, currentTime, CCcallApplication.appContext);
            }
        }

        if (isNewLogin){
            // Limits come from the registered user info when it is loaded; otherwise fixed
            // defaults of 100 wheels and 150 videos apply.
            UserRegisterInfo userInfo = UserInfoHolder.SingletonHolder.INSTANCE.userInfo;
            if (userInfo!=null){
                WheelCreditsStore.setWheelCount(userInfo.max_wheel);
                WheelCreditsStore.setVideoCount(userInfo.max_video);
            }else {
                WheelCreditsStore.setWheelCount(100);
                WheelCreditsStore.setVideoCount(150);
            }
            // Credits are reset to 100 on every new login, whatever the user info holds.
            WheelCreditsStore.setCreditsTotal(100);
        }

        return isNewLogin;
    }


}
