// Stand-in for the MoPub SDK (not served here): renders MoPub's own native ads.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer extends MoPubAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        super(binder.layoutId, binder.titleId, binder.textId, binder.callToActionId);
    }
}
