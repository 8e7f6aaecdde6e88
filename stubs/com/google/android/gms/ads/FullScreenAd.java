// Stand-in for the AdMob SDK (not served here): the common part of the stand-in full-screen ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** A loaded full-screen ad: show() reports shown, then (after the reward hook) dismissed. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    /** Posts the load result: loaded for a non-empty ad unit id, else a failure. */
    protected static void postLoad(String adUnitId, Runnable loaded, final LoadFailure failed) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId != null && !adUnitId.isEmpty()) {
            main.post(loaded);
        } else {
            main.post(() -> failed.onAdFailedToLoad(LoadAdError.noAdUnitId()));
        }
    }

    /** The failure side of a load callback. */
    protected interface LoadFailure {
        void onAdFailedToLoad(LoadAdError error);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showAd(final Runnable beforeDismiss) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        main.post(() -> {
            if (beforeDismiss != null) {
                beforeDismiss.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
