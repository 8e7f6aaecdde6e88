/*
 * Hands each AdMob native ad, once loaded, to the activity's template view for display, so
 * nativeTemplateView must already exist when an ad arrives.
 */
package app.ads.listener;

import com.google.android.gms.ads.nativead.NativeAd;

import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.CallerIDActivity;

public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final CallerIDActivity activity;
    public NativeAdLoadListener(CallerIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        activity.nativeTemplateView.setNativeAd(nativeAd);
    }
}
