package app.phone.setting;

import android.app.Dialog;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

public class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity_SetPhoneNum activity;

    /**
     * Used as the house ad dialog's tap.
     */
    public DialogDismissClickListener(Activity_SetPhoneNum activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The click count is set back to 1 before submitting, as when an ad closes.
        activity.config.setClickCount(1);
        activity.submitPhoneNumber();
    }
}
