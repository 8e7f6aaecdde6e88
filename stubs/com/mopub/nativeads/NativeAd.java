// Stand-in for the MoPub SDK (not served here): a loaded native ad and the renderer that draws it.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    final MoPubAdRenderer renderer;

    NativeAd(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
