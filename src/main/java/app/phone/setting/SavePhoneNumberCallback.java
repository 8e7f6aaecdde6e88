/*
 * On confirm, writes the number into the in-memory user info, has the activity update it, posts a
 * SignInEvent, and finishes.
 */
package app.phone.setting;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

import app.signin.SignInEvent;
import app.util.common.DialogUtil;

import org.greenrobot.eventbus.EventBus;

public class SavePhoneNumberCallback implements DialogUtil.ActionCallback {

    public final Activity_SetPhoneNum activity;
    public final String phoneNumber;

    public SavePhoneNumberCallback(Activity_SetPhoneNum activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onConfirm() {
        activity.userStore.userInfo.phone = phoneNumber;
        activity.updateUserInfo(null);

        // A sticky post keeps the event for subscribers that register after this activity is gone.
        EventBus.getDefault().postSticky(new SignInEvent("set_phone_number", "500"));
        activity.finish();
    }
}
