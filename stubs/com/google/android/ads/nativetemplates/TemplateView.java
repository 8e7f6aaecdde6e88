// Stand-in for Google's native templates (sample code, never published): shows the ad's headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows only headline and body in one TextView; the real template also fills icon, media and
     * action views.
     */
    public void setNativeAd(NativeAd nativeAd) {
        TextView text = new TextView(getContext());
        text.setText(nativeAd.getHeadline() + " - " + nativeAd.getBody());
        removeAllViews();
        addView(text);
    }
}
