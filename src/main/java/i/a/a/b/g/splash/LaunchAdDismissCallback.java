/*
 * Full-screen callback that LaunchInterstitialLoadCallback attaches to the launch interstitial. It
 * reaches LaunchActivity through that callback's activity field. Both a dismissal and a failure to
 * show call openNextScreen; showing the ad does nothing.
 */
package i.a.a.b.g.splash;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

public class LaunchAdDismissCallback extends FullScreenContentCallback {

    public final LaunchInterstitialLoadCallback loadCallback;

    public LaunchAdDismissCallback(LaunchInterstitialLoadCallback loadCallback) {

        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.activity.openNextScreen();

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clears the static interstitial field so the ad that failed to show is no longer held
        // there.
        LaunchActivity.admobInterstitial = null;
        adError.getMessage();
        loadCallback.activity.openNextScreen();
    }


    @Override
    public void onAdShowedFullScreenContent() {

    }
}
