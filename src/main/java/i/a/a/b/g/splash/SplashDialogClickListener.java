package i.a.a.b.g.splash;

import android.app.Dialog;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.SplashActivity;

/**
 * Dismisses the policy dialog and stores acceptance as 1. The flag is written before the next
 * screen opens.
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
        activity.prefsManager.setPolicyAccepted(1);
        activity.openNextScreen();
    }
}
