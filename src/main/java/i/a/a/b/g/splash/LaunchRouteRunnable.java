package i.a.a.b.g.splash;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

/**
 * Closes the loading dialog, allows moving on, then shows the interstitial that matches the
 * stored ad type.
 */
public class LaunchRouteRunnable implements Runnable {
    public final LaunchActivity.AppDetailTask outer;

    public LaunchRouteRunnable(LaunchActivity.AppDetailTask task) {

        this.outer = task;
    }

    @Override
    public void run() {

        outer.activity.loadingDialog.dismissLoading();
        // Set before any show call, so a failed interstitial load can still reach the next screen.
        outer.activity.canProceed = true;

        // The configured ad type decides which interstitial is shown
        if (outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("0")) {
            LaunchActivity.showFacebookInterstitial(outer.activity);
        } else if (outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("1") || outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("2")) {
            LaunchActivity.showAdmobInterstitial(outer.activity);
        } else if (outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("3")) {
            LaunchActivity.showMopubInterstitial(outer.activity);
        } else if (outer.activity.prefs.getDisplayAdType().equalsIgnoreCase("4")) {
            LaunchActivity.showImageDialog(outer.activity);
        } else {
            // Any other ad type skips ads and goes straight to the next screen.
            outer.activity.openNextScreen();
        }
    }
}
