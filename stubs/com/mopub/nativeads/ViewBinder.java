// Stand-in for the MoPub SDK (not served here): the ids of a static native ad's layout.
package com.mopub.nativeads;

/**
 * Unlike MoPub's ViewBinder, this one keeps only the layout, title, text and call-to-action ids;
 * the image, privacy icon and sponsored-text ids are accepted but ignored.
 */
public class ViewBinder {
    final int layoutId;
    int titleId;
    int textId;
    int callToActionId;

    ViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final ViewBinder binder;

        public Builder(int layoutId) {
            binder = new ViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            binder.textId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder sponsoredTextId(int id) {
            return this;
        }

        public ViewBinder build() {
            return binder;
        }
    }
}
