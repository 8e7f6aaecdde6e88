/*
 * Callback pair through which FbInterstitialManager tells its latest caller to continue or that a
 * load failed.
 */
package app.ads;

public interface FbAdLoadCallback {
    boolean onSuccess();

    boolean onAdFailed();
}
