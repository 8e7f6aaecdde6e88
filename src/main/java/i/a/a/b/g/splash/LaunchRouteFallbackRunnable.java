/*
 * Runnable for AppDetailTask that closes the loading dialog, sets canProceed, then picks an
 * interstitial by the stored display ad type. canProceed is set before the branch, so a later
 * interstitial load failure in LaunchInterstitialLoadCallback can still open the next screen.
 */
package i.a.a.b.g.splash;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

public class LaunchRouteFallbackRunnable implements Runnable {
    public final LaunchActivity.AppDetailTask outer;

    public LaunchRouteFallbackRunnable(LaunchActivity.AppDetailTask task) {

        this.outer = task;
    }

    @Override
    public void run() {

        outer.activity.loadingDialog.dismissLoading();
        outer.activity.canProceed = true;

        // The configured ad type decides which interstitial is shown
        if (outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("0")) {
            LaunchActivity.showFacebookInterstitial(outer.activity);
        } else if (outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("1") || outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("2")) {
            LaunchActivity.showAdmobInterstitial(outer.activity);
        } else if (outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("3")) {
            LaunchActivity.showMopubInterstitial(outer.activity);
        } else if (outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("4")) {
            // Type "4" shows an image dialog instead of a network ad.
            LaunchActivity.showImageDialog(outer.activity);
        } else {
            // Any value that matches none of the types skips ads and goes straight to the next
            // screen.
            outer.activity.openNextScreen();
        }
    }
}
