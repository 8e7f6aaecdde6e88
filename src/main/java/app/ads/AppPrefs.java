/*
 * Wraps the app's private SharedPreferences file, named after the package, for typed access to
 * stored ad ids, links and flags, plus counters that pace interstitials. The click and back-click
 * counters read as 1 when unset and rise by one per update call until they equal the limit stored
 * as a numeric string under gfs_4 or gfs_3. The is...LimitReached checks compare for equality.
 * Every setter writes with commit, so the value is on disk before the method returns.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public SharedPreferences prefs;
    public Context context;

    public AppPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    ////////////Setters

    public void updateClickCount(boolean isGfs2Disable) {
        // With isGfs2Disable true, counting happens only while gfs_2 holds "yes" in any letter
        // case; with false, the gfs_4 cap alone decides.
        if (isGfs2Disable) {
            if (prefs.getString("gfs_2", "").equalsIgnoreCase("yes")) {
                // Example: gfs_4 = "3" and an unset count of 1, so successive calls store 2, then
                // 3, then stop. A gfs_4 value that is not a number makes parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(getGfs4()) > getClickCount()) {
                    setClickCount(getClickCount() + 1);
                }
            }
        } else {
            if (Integer.parseInt(getGfs4()) > getClickCount()) {
                setClickCount(getClickCount() + 1);
            }
        }
    }

    public void updateBackClickCount() {
        // Same capped increment as the click counter, with the limit read from gfs_3 and
        // defaulting to "0".
        if (Integer.parseInt(prefs.getString("gfs_3", "0")) > getBackClickCount()) {
            setBackClickCount(getBackClickCount() + 1);
        }
    }


    public boolean isClickLimitReached() {
        // With gfs_4 unset, the limit 0 never equals the default count 1, so this returns false.
        return Integer.parseInt(getGfs4()) == getClickCount();
    }

    public boolean isBackClickLimitReached() {
        return Integer.parseInt(prefs.getString("gfs_3", "0")) == getBackClickCount();
    }

    public void setAutoRenew(boolean AutoRenew) {
        // Stored under the key "AutoReniew"; any reader has to use that exact spelling.
        prefs.edit().putBoolean("AutoReniew", AutoRenew).commit();
    }

    public void setBackClickCount(int B_ClickCount) {
        prefs.edit().putInt("backclickcount", B_ClickCount).commit();
    }

    public void setClickCount(int ClickCount) {
        prefs.edit().putInt("clickcount", ClickCount).commit();
    }

    public void setPlanStatus(String PlanStatus) {
        prefs.edit().putString("PlanStatus", PlanStatus).commit();
    }

    public void setSkuPurchase(String SkuPurchase) {
        prefs.edit().putString("SkuPurchase", SkuPurchase).commit();
    }

    public void setTimePurchase(long TimePurchase) {
        prefs.edit().putLong("TimePurchase", TimePurchase).commit();
    }

    public void setToken(String Token) {
        prefs.edit().putString("Token", Token).commit();
    }

    ///////////GETTERS

    public String getAfsOne() {
        return prefs.getString("afs_1", "");
    }

    public String getAfsTwo() {
        return prefs.getString("afs_2", "");
    }

    public String getAfsThree() {
        return prefs.getString("afs_3", "");
    }

    public String getAfsFour() {
        return prefs.getString("afs_4", "");
    }

    public int getBackClickCount() {
        // Defaults to 1, not 0, so an unset counter already counts one click toward the limit.
        return prefs.getInt("backclickcount", 1);
    }

    public int getClickCount() {
        return prefs.getInt("clickcount", 1);
    }

    public String getDisplayAdType() {
        return prefs.getString("display_ad_type", "");
    }

    public String getFbInr() {

        return prefs.getString("fb_inr", "");
    }

    public String getFbNtv() {
        return prefs.getString("fb_ntv", "");
    }

    public String getGfs1() {
        return prefs.getString("gfs_1", "");
    }

    public String getGfs4() {
        // The default "0" keeps the parseInt calls above from failing when gfs_4 was never stored.
        return prefs.getString("gfs_4", "0");
    }

    public long getTimePurchase() {
        // Returns 0 when no purchase time has been stored.
        return prefs.getLong("TimePurchase", 0);
    }

    public String getInterstitialAdsId() {
        return prefs.getString("Interstialads_id", "");
    }

    public String getIsFull() {
        return prefs.getString("is_full", "");
    }

    public String getNativeBannerAd() {
        return prefs.getString("native_banner_ad", "");
    }

    public String getNativeAd() {
        return prefs.getString("nativead", "");
    }

    public String getPackageInterstitial() {
        return prefs.getString("package_intersital", "");
    }

    public String getPackageMnative() {
        return prefs.getString("package_mnative", "");
    }

    public String getPlanStatus() {
        // Returns "NoPlan" when no plan status has been stored.
        return prefs.getString("PlanStatus", "NoPlan");
    }

    public String getQueueImage1() {
        return prefs.getString("queimg1", "");
    }

    public String getQueueImage2() {
        return prefs.getString("queimg2", "");
    }

    public String getQueueUrl() {
        return prefs.getString("queurl", "");
    }

    public String getSkuPurchase() {
        return prefs.getString("SkuPurchase", "");
    }

    public String getToken() {
        return prefs.getString("Token", "");
    }

    public String getVideoCode() {
        return prefs.getString("video_code", "");
    }


    public String getPrivacyPolicyLink() {
        return prefs.getString("privacy_policy_link", "");
    }

}
