// Stand-in for the MoPub SDK (not served here): makes and fills the view of a native ad.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class MoPubAdRenderer {
    private final int layoutId;
    private final int titleId;
    private final int textId;
    private final int callToActionId;

    MoPubAdRenderer(int layoutId, int titleId, int textId, int callToActionId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
    }

    /** The binder's layout filled with short placeholder texts (a plain FrameLayout without one). */
    View createAdView(Context context, ViewGroup parent) {
        if (layoutId == 0) {
            return new FrameLayout(context);
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        setText(view, titleId, "Test ad");
        setText(view, textId, "A placeholder native ad.");
        setText(view, callToActionId, "Open");
        return view;
    }

    private static void setText(View view, int id, String text) {
        View target = id == 0 ? null : view.findViewById(id);
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
    }
}
