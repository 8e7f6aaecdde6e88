/*
 * Reads and writes wheel and credit counters through PrefsHelper using the application context.
 * Every method here except getWheelCount first writes its key into the static
 * PrefsHelper.currentKey, so that field holds the last key those methods touched. addCredits adds
 * a parsed segment value to the stored credit total.
 */
package app.rewards.wheel;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

import app.util.common.PrefsHelper;
import app.util.common.UserInfoHolder;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

public class WheelCreditsStore {

    /**
     * Seven segment amounts, smallest first.
     */
    public static final int[] wheelValues = {10, 20, 50, 100, 200, 300, 500};

    /**
     * Falls back to the user's max_wheel when no count is stored, or to 100 when no user info is
     * loaded yet.
     */
    public static int getWheelCount() {
        UserRegisterInfo userInfo = UserInfoHolder.SingletonHolder.INSTANCE.userInfo;
        return userInfo != null
                ? PrefsHelper.getInt(CCcallApplication.appContext, "rest_wheel_count_key", userInfo.max_wheel)
                : PrefsHelper.getInt(CCcallApplication.appContext, "rest_wheel_count_key", 100);
    }
    public static int getCreditsTotal() {
        PrefsHelper.currentKey = "get_credits_total";
        return PrefsHelper.getInt(CCcallApplication.appContext, PrefsHelper.currentKey, 0);
    }
    public static void setVideoCount(int count) {
        PrefsHelper.currentKey = "video_count";
        PrefsHelper.putInt(CCcallApplication.appContext, PrefsHelper.currentKey, count);
    }
    public static void setWheelCount(int count) {
         PrefsHelper.currentKey = "rest_wheel_count_key";
        PrefsHelper.putInt(CCcallApplication.appContext, PrefsHelper.currentKey, count);
    }
    public static void setCreditsTotal(int count) {
        PrefsHelper.currentKey = "get_credits_total";
        PrefsHelper.putInt(CCcallApplication.appContext, PrefsHelper.currentKey, count);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric value before anything is
     * saved. For example, a total of 40 and "50" stores 90, and a large sum can overflow int.
     */
    public static void addCredits(String segmentValue) {
        PrefsHelper.currentKey = "get_credits_total";
        int total = PrefsHelper.getInt(CCcallApplication.appContext, PrefsHelper.currentKey, 0);
        int parsed = Integer.parseInt(segmentValue);
        setCreditsTotal(total + parsed);
    }
}
