// Stand-in for MoPub's Facebook adapter (not served here): renders native ads mediated from Facebook.
package com.mopub.nativeads;

/**
 * Unlike the real adapter, this renderer only fills the title, text and call-to-action views with
 * placeholder text; the media view, ad icon and AdChoices ids are accepted but ignored, so those
 * views stay unfilled.
 */
public class FacebookAdRenderer extends MoPubAdRenderer {
    public FacebookAdRenderer(FacebookViewBinder binder) {
        super(binder.layoutId, binder.titleId, binder.textId, binder.callToActionId);
    }

    public static class FacebookViewBinder {
        final int layoutId;
        int titleId;
        int textId;
        int callToActionId;

        FacebookViewBinder(int layoutId) {
            this.layoutId = layoutId;
        }

        public static class Builder {
            private final FacebookViewBinder binder;

            public Builder(int layoutId) {
                binder = new FacebookViewBinder(layoutId);
            }

            public Builder titleId(int id) {
                binder.titleId = id;
                return this;
            }

            public Builder textId(int id) {
                binder.textId = id;
                return this;
            }

            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adIconViewId(int id) {
                return this;
            }

            public Builder callToActionId(int id) {
                binder.callToActionId = id;
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                return this;
            }

            public FacebookViewBinder build() {
                return binder;
            }
        }
    }
}
