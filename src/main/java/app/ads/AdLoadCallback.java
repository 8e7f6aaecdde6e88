/*
 * Callback pair through which InterstitialAdManager tells its latest caller to continue or that a
 * load failed.
 */
package app.ads;

public interface AdLoadCallback {
    boolean onSuccess();

    boolean onAdFailed();
}
