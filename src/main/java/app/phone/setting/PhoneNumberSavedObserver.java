/*
 * Handles the result of saving a phone number. It always dismisses the loading dialog first. It
 * then shows a success message whose confirm stores the number, or a failure message whose confirm
 * only closes the screen.
 */
package app.phone.setting;

import androidx.lifecycle.Observer;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

import i.a.a.b.f.bean.PhoneNumberBean;
import app.util.common.DialogUtil;

public class PhoneNumberSavedObserver implements Observer<PhoneNumberBean> {

    public final Activity_SetPhoneNum activity;
    public final String phoneNumber;

    public PhoneNumberSavedObserver(Activity_SetPhoneNum activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onChanged(PhoneNumberBean response) {

        activity.loadingDialog.dismissLoading();
        // A null response and a nonzero errcode both count as failure.
        if (response != null && response.errcode == 0) {
            DialogUtil.showMessageDialogWithCallback(activity, null, null, R.string.set_phone_number_success, new SavePhoneNumberCallback(activity, phoneNumber));
        } else {
            DialogUtil.showMessageDialogWithCallback(activity, null, null, R.string.set_phone_number_fail, new FinishCallback(activity));
        }
    }
}
