/*
 * Click handler for a LaunchActivity dialog. It dismisses the dialog it was given and then opens
 * the next screen, using the activity and dialog references fixed in the constructor.
 */
package i.a.a.b.g.splash;

import android.app.Dialog;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

public class LaunchDismissClickListener implements View.OnClickListener {
    public final LaunchActivity activity;
    public final Dialog dialog;

    public LaunchDismissClickListener(LaunchActivity launchActivity, Dialog dialog) {

        this.activity = launchActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
        activity.openNextScreen();
    }
}
