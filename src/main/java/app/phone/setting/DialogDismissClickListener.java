package app.phone.setting;

import android.app.Dialog;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

public class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Activity_SetPhoneNum activity;

    /**
     * Used as the consent dialog's confirm button.
     */
    public DialogDismissClickListener(Activity_SetPhoneNum activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Agreement is stored as 1 before submitting, so the submit runs with consent already
        // recorded.
        activity.config.setAgreeStatus(1);
        activity.submitPhoneNumber();
    }
}
