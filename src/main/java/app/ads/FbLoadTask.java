/*
 * Runnable that starts the next Facebook interstitial load; it is posted one second after a
 * dismissal.
 */
package app.ads;

public class FbLoadTask implements Runnable {
    @Override
    public void run() {
        FbInterstitialManager.loadInterstitial();
    }
}
