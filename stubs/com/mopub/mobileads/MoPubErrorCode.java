// Stand-in for the MoPub SDK (not served here): why an interstitial failed.
package com.mopub.mobileads;

public enum MoPubErrorCode { MISSING_AD_UNIT_ID }
