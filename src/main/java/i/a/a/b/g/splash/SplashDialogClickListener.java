package i.a.a.b.g.splash;

import android.app.Dialog;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.SplashActivity;

/**
 * Dismisses the house ad dialog and sets the click count back to 1. The count is written before
 * the next screen opens.
 */
public class SplashDialogClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final Dialog dialog;

    public SplashDialogClickListener(SplashActivity splashActivity, Dialog dialog) {
        this.activity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss ();
        activity.prefsManager.setClickCount(1);
        activity.openNextScreen();
    }
}
