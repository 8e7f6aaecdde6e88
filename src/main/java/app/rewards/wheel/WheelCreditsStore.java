package app.rewards.wheel;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

import app.util.common.PrefsHelper;
import app.util.common.UserInfoHolder;

/**
 * Stored wheel and credit counters, keyed through PrefsHelper.
 */
public class WheelCreditsStore {

    /**
     * Seven segment values in ascending order.
     */
    public static final int[] wheelValues = {10, 20, 50, 100, 200, 300, 500};

    public static int getWheelCount() {
        UserRegisterInfo userInfo = UserInfoHolder.Holder.INSTANCE.userInfo;
        // Defaults to the user's max_wheel, or to 100 when no user is registered.
        return userInfo != null
                ? PrefsHelper.getInt2(f.r.b.a.x0.a.b, "rest_wheel_count_key", userInfo.max_wheel)
                : PrefsHelper.getInt2(f.r.b.a.x0.a.b, "rest_wheel_count_key", 100);
    }
    public static int getCreditsTotal() {
        // Each read or write first sets the shared static key; it must match the literal used by
        // the matching setter or getter.
        PrefsHelper.key = "get_credits_total";
        return PrefsHelper.getInt2(f.r.b.a.x0.a.b, PrefsHelper.key, 0);
    }
    public static void setVideoCount(int count) {
        PrefsHelper.key = "video_count";
        PrefsHelper.putInt(f.r.b.a.x0.a.b, PrefsHelper.key, count);
    }
    public static void setWheelCount(int count) {
         PrefsHelper.key = "rest_wheel_count_key";
        PrefsHelper.putInt(f.r.b.a.x0.a.b, PrefsHelper.key, count);
    }
    public static void setCreditsTotal(int count) {
        PrefsHelper.key = "get_credits_total";
        PrefsHelper.putInt(f.r.b.a.x0.a.b, PrefsHelper.key, count);
    }

    /**
     * Example: stored 120 plus "50" stores 170. A non-numeric or empty value throws
     * NumberFormatException, and nothing is written.
     */
    public static void addCredits(String segmentValue) {
        PrefsHelper.key = "get_credits_total";
        int total = PrefsHelper.getInt2(f.r.b.a.x0.a.b, PrefsHelper.key, 0);
        int parsed = Integer.parseInt(segmentValue);
        setCreditsTotal(total + parsed);
    }
}
