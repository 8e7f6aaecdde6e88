// Stand-in for the AdMob SDK (not served here): the error of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** What every stand-in load reports for an empty ad unit id. */
    static LoadAdError noAdUnitId() {
        return new LoadAdError(1, "Invalid request: empty ad unit id", "com.google.android.gms.ads");
    }

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
