/*
 * Caches one Facebook ads interstitial in static fields shared by all callers, and loads it with
 * the placement id stored under fb_inr. canLoad turns false when a load starts and nothing here
 * sets it back to true. After the first load, a new one therefore starts only after a failure,
 * after a dismissal (which posts FbLoadTask one second later), or on a direct loadInterstitial
 * call. The listener reports through the static callback field, so it always reaches the most
 * recent caller of getOrLoadInterstitial, not the caller that started the load.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

public class FbInterstitialManager {
    public static com.facebook.ads.InterstitialAd interstitialAd = null;
    public static boolean canLoad = true;
    public static boolean loadFailed = false;
    public static FbAdLoadCallback callback;

    /**
     * Same flow as InterstitialAdManager: onSuccess fires at once whenever no ad is cached.
     */
    public static com.facebook.ads.InterstitialAd getOrLoadInterstitial(FbAdLoadCallback callback) {
        // Set before any branch, so even a cache hit redirects later dismissal and error signals
        // to this caller.
        FbInterstitialManager.callback = callback;
        if (interstitialAd != null) {
            return interstitialAd;
        } else {
            if (!canLoad) {
                if (loadFailed) {
                    // A failed load is retried here. While a load is still in flight, no second
                    // request is made.
                    loadInterstitial();
                } else {
                    //dont show ad because previous one is loading
                }
            } else {
                loadInterstitial();
            }
            // Fires synchronously on every cache miss, so the caller goes on without an ad while
            // the load runs. The return value is normally null.
            callback.onSuccess();
            return interstitialAd;
        }
    }
    /**
     * Replaced on each load; it reads the static callback only when an event fires.
     */
    public static InterstitialAdListener adListener;
    public static void loadInterstitial() {

        final AppPrefs prefs = new AppPrefs(CCcallApplication.appContext);

        // With no placement id stored, nothing loads and canLoad and loadFailed keep their
        // previous values.
        if (!prefs.getFbInr().equalsIgnoreCase("")) {
            canLoad = false;
            loadFailed = false;


                    // A new ad object is built for each load; it becomes the cached ad only in
                    // onAdLoaded.
                    com.facebook.ads.InterstitialAd  fbAd = new  com.facebook.ads.InterstitialAd (CCcallApplication.appContext, prefs.getFbInr());
            adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                    interstitialAd = null;

                    // Dismissal reuses onSuccess, so callers get the same signal as when no ad was
                    // available.
                    if (callback != null) {
                        callback.onSuccess();
                    }


                    // load the next ad
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new FbLoadTask(), 1000);

                    // After each dismissed ad, the click counter goes back to its starting value
                    // of 1.
                    prefs.setClickCount(1);
                }


                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                    loadFailed = true;
                    interstitialAd = null;
                    if (callback != null) {
                        // The failure goes to the latest caller, who may already have received
                        // onSuccess from getOrLoadInterstitial for the same miss.
                        callback.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                    loadFailed = false;
                    // The ad is published only here, so getOrLoadInterstitial never returns one
                    // that is still loading.
                    interstitialAd = fbAd;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

            };

            if (!fbAd.isAdLoaded()) {
                fbAd.loadAd(
                        fbAd.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());
            }
        }

    }
}
