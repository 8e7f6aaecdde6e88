// Stand-in for the MoPub SDK (not served here): why a native request failed.
package com.mopub.nativeads;

public enum NativeErrorCode { INVALID_REQUEST_URL }
