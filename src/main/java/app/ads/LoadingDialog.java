/*
 * Shows a titleless loading dialog that cannot be cancelled, and hides it on request. showLoading
 * has to run first, because dialog stays null until then.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import freecall.unlimitedcalls.freephonecall.R;

public class LoadingDialog {

    public Dialog dialog;
    public Context context;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void dismissLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showLoading() {
        // Each call builds a new Dialog and overwrites the field, so dismissLoading reaches only
        // the latest one.
        dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_loading);
        dialog.setCancelable(false);

        dialog.show();
    }

}
