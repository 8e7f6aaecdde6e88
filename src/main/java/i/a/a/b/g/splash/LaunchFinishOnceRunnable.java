/*
 * Runnable tied to an AppDetailTask that shows LaunchActivity's app-open ad at most once. It reads
 * and sets the activity's appOpenShown flag before closing the loading dialog and showing the ad.
 */
package i.a.a.b.g.splash;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

public class LaunchFinishOnceRunnable implements Runnable {
    public final LaunchActivity.AppDetailTask outer;

    public LaunchFinishOnceRunnable(LaunchActivity.AppDetailTask task) {

        this.outer = task;
    }

    @Override
    public void run() {

        if (!outer.activity.appOpenShown) {
            // LaunchFinishRunnable checks the same flag, so after either runnable sets it, later
            // runs of both do nothing.
            outer.activity.appOpenShown = true;
            outer.activity.loadingDialog.dismissLoading();
            outer.activity.showAppOpenAd();

        }
    }
}
