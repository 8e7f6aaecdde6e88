/*
 * Full-screen callbacks for an app-open ad that keep AppOpenManager's static showingAd flag in
 * step with what is on screen.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import freecall.unlimitedcalls.freephonecall.commonbase.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        //reload
        appOpenManager.appOpenAd = null;
        AppOpenManager.showingAd = false;
        // The used ad and the flag are cleared first, so the fresh load can store a new ad and the
        // app may show it again.
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        adError.getMessage();
    }

    @Override
    public void onAdShowedFullScreenContent() {

        AppOpenManager.showingAd = true;
    }
}
