// Stand-in for Facebook Audience Network (not served here): the posted result of every stand-in load.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoad {
    private AdLoad() {
    }

    /** Loaded for a non-empty placement id, else an error; posted to the main looper. */
    static void post(final Ad ad, String placementId, final AdListener listener, final Runnable onLoaded) {
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (placementId != null && !placementId.isEmpty()) {
            main.post(() -> {
                onLoaded.run();
                listener.onAdLoaded(ad);
            });
        } else {
            main.post(() -> listener.onError(ad, new AdError(1002, "Empty placement id")));
        }
    }
}
