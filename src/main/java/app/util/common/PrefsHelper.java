/*
 * Thin wrapper over the private "cc_call_data" SharedPreferences file, with typed getters and
 * setters. The three fixed getters also record their key in the static currentKey, which
 * CountryUtil.saveCountry writes too, so it holds the last key used along those paths. Writes use
 * apply(), so they are queued and return before they reach disk.
 */
package app.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

public class PrefsHelper {
    public static String currentKey;


    public static long getLastCheckIn() {
        currentKey = "last_check_in";
        // Returns 0 when no check-in has been stored.
        return CCcallApplication.appContext.getSharedPreferences(
                "cc_call_data", Context.MODE_PRIVATE).getLong(currentKey, 0L);
    }

    public static boolean getDailyCheck() {
        currentKey = "daily_check";
        // This flag and the wheel flag below both return true until a value is stored.
        return CCcallApplication.appContext.getSharedPreferences(
                "cc_call_data", Context.MODE_PRIVATE).getBoolean(currentKey, true);
    }

    public static boolean getWheelCheck() {
        currentKey = "wheel_check";
        return CCcallApplication.appContext.getSharedPreferences(
                "cc_call_data", Context.MODE_PRIVATE).getBoolean(currentKey, true);
    }

    /**
     * Uses the context the caller gives rather than the application context. The caller also
     * supplies the default.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(
                "cc_call_data", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences =
                context.getSharedPreferences("cc_call_data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(key, value);
        editor.apply();
    }

    public static void putString(String key, String value, Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("cc_call_data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key, Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("cc_call_data",
                        Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }
}
