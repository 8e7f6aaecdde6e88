/*
 * Passes each Google Mobile Ads native ad that loads to the set-phone activity's templateView for
 * rendering; the activity is the only state held.
 */
package app.phone.setting;

import com.google.android.gms.ads.nativead.NativeAd;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

public class SetPhoneNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final Activity_SetPhoneNum activity;

    public SetPhoneNativeAdListener(Activity_SetPhoneNum activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        activity.templateView.setNativeAd(unifiedNativeAd);
    }
}
