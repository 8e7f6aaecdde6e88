/*
 * Load callback for the launch interstitial. On success it stores the ad in LaunchActivity's
 * static admobInterstitial field and attaches LaunchAdDismissCallback, so closing the ad opens the
 * next screen. On failure it clears the field and moves on only when the activity's canProceed
 * flag is set.
 */
package i.a.a.b.g.splash;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

public class LaunchInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final LaunchActivity activity;

    public LaunchInterstitialLoadCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        LaunchActivity.admobInterstitial = interstitialAd;
        // The callback is attached right after loading, before any show call, so the dismissal and
        // show-failure paths are in place before the ad can appear.
        LaunchActivity.admobInterstitial.setFullScreenContentCallback(new LaunchAdDismissCallback(this));

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        LaunchActivity.admobInterstitial = null;
        // LaunchRouteFallbackRunnable sets canProceed. If a load fails before then, this callback
        // does not navigate.
        if (activity.canProceed) {
            activity.openNextScreen();
        }
    }
}
