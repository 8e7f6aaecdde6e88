package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks for the AdMob interstitial; they clear the cached ad so the manager never
 * hands out one that was already shown or failed to show.
 */
public class InterstitialCallback extends FullScreenContentCallback {
    public final AppPrefs prefs;

    public InterstitialCallback(AppPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        InterstitialAdManager.interstitialAd = null;
        if (InterstitialAdManager.callback != null) {
            InterstitialAdManager.callback.onSuccess();
        }
        // The next load is queued on the main thread one second after dismissal.
        new Handler(Looper.getMainLooper()).postDelayed(
                new AdMobLoadTask(), 1000);

        // Resets the click counter to 1, the same value getClickCount returns when nothing is
        // stored.
        prefs.setClickCount(1);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        InterstitialAdManager.interstitialAd = null;
        // The caller goes on as after a dismissal, and the next load is queued the same way.
        if (InterstitialAdManager.callback != null) {
            InterstitialAdManager.callback.onSuccess();
        }
        new Handler(Looper.getMainLooper()).postDelayed(
                new AdMobLoadTask(), 1000);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // showing
    }
}
