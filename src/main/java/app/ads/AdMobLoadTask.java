/*
 * Runnable wrapper so an AdMob interstitial load can be posted to a Handler.
 */
package app.ads;

public class AdMobLoadTask implements Runnable {
    @Override
    public void run() {
        InterstitialAdManager.loadInterstitial();
    }
    }
