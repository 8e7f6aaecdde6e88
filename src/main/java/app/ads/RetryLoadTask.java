/*
 * Runnable that calls AdManager.loadInterstitial when posted or run.
 */
package app.ads;

public class RetryLoadTask implements Runnable
{
    @Override
    public void run() {
        AdManager.loadInterstitial();
    }
}
