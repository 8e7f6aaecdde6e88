// Stand-in for the MoPub SDK (not served here): a banner, a plain FrameLayout with a placeholder text.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {
    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdSize(MoPubAdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A non-empty ad unit id shows a placeholder banner text; posted to the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                TextView text = new TextView(getContext());
                text.setText("Test banner ad");
                removeAllViews();
                addView(text);
            }
        });
    }

    public enum MoPubAdSize { HEIGHT_90 }
}
