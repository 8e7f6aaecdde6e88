// Stand-in for the MoPub SDK (not served here): a native request answered without network.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    /** A non-empty ad unit id gives one MoPub-served ad (drawn by the static renderer); posted to the main looper. */
    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty() || renderers.isEmpty()) {
                listener.onNativeFail(NativeErrorCode.INVALID_REQUEST_URL);
                return;
            }
            MoPubAdRenderer renderer = renderers.get(0);
            for (MoPubAdRenderer candidate : renderers) {
                if (candidate instanceof MoPubStaticNativeAdRenderer) {
                    renderer = candidate;
                }
            }
            listener.onNativeLoad(new NativeAd(renderer));
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
