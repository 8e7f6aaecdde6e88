/*
 * AdMob counterpart of FbInterstitialManager: one interstitial is cached in static fields and
 * loaded with the unit id stored under Interstialads_id. canLoad becomes false at the first load
 * and stays false here. Later loads come from failure retries in getOrLoadInterstitial, or from
 * AdMobLoadTask, which InterstitialCallback posts one second after a dismissal or a failed show.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

public class InterstitialAdManager {
    public static InterstitialAd interstitialAd = null;
    public static boolean canLoad = true;
    public static boolean loadFailed = false;
    public static AdLoadCallback callback;

    /**
     * Returns the cached ad if ready. Otherwise it starts a load when none is in flight or the
     * last one failed, signals onSuccess at once, and returns what is cached, normally null.
     */
    public static InterstitialAd getOrLoadInterstitial(AdLoadCallback callback) {
        // Replaced on every call, including cache hits, so load failures and dismissals reach the
        // latest caller.
        InterstitialAdManager.callback = callback;
        if (interstitialAd != null) {
            return interstitialAd;
        } else {
            if (!canLoad) {
                if (loadFailed) {
                    // Only a failed previous load is retried here; a load still running is left
                    // alone.
                    loadInterstitial();
                } else {
                    //dont show ad because previous one is loading
                }
            } else {
                loadInterstitial();
            }
            callback.onSuccess();
            return interstitialAd;
        }
    }

    public static void loadInterstitial() {

        final AppPrefs prefs = new AppPrefs(CCcallApplication.appContext);

        // An empty unit id skips the load and leaves canLoad and loadFailed untouched.
        if (!prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
            canLoad = false;
            loadFailed = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(CCcallApplication.appContext,
                    prefs.getInterstitialAdsId(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            loadFailed = false;
                            interstitialAd = ad;

                            // Attached when the ad loads, so every cached ad carries the callback
                            // that clears the cache and schedules the next load.
                            interstitialAd.setFullScreenContentCallback(
                                    new InterstitialCallback(prefs));
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                            loadFailed = true;
                            adError.getMessage();
                            // The cache is cleared, and the next getOrLoadInterstitial call sees
                            // loadFailed true and retries.
                            interstitialAd = null;
                            if (callback != null) {
                                // A caller can get both onSuccess from the cache miss and this
                                // onAdFailed for the same request.
                                callback.onAdFailed();
                            }
                        }
                    });
        }

    }
}
