/*
 * Dialog confirm action that finishes the phone number activity; the save observer's failure path
 * uses it, so confirming the error leaves the screen.
 */
package app.phone.setting;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

import app.util.common.DialogUtil;

public class FinishCallback implements DialogUtil.ActionCallback {

    public final Activity_SetPhoneNum activity;

    public FinishCallback(Activity_SetPhoneNum activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
