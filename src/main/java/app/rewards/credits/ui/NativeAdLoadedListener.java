package app.rewards.credits.ui;

import com.google.android.gms.ads.nativead.NativeAd;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;

/**
 * Shows a freshly loaded native ad in the credits fragment's template view.
 */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * The fragment argument is unused; the static template view is written instead.
     */
    public NativeAdLoadedListener(Fragment_Credits fragment) {

    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The static templateView must be set before an ad arrives.
        Fragment_Credits.templateView.setNativeAd(nativeAd);
    }
}
