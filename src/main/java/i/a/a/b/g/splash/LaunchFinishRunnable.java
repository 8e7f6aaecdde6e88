/*
 * Runnable with the same body as LaunchFinishOnceRunnable. The first run that finds appOpenShown
 * false sets it, closes the loading dialog and calls showAppOpenAd.
 */
package i.a.a.b.g.splash;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

public class LaunchFinishRunnable implements Runnable {
    public final LaunchActivity.AppDetailTask outer;

    public LaunchFinishRunnable(LaunchActivity.AppDetailTask task) {

        this.outer = task;
    }

    @Override
    public void run() {

        if (!outer.activity.appOpenShown) {
            // The flag is set before the ad call, so a repeat run during showAppOpenAd is skipped.
            outer.activity.appOpenShown = true;
            outer.activity.loadingDialog.dismissLoading();
            outer.activity.showAppOpenAd();

        }
    }
}
