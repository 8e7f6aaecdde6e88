/*
 * Handles the result of a sign-in request delivered as a JSON string. On success it counts the
 * day, stores the time, shows a success dialog and hides the loading view; on any failure it shows
 * the failure dialog. The success dialog's confirm action, SignInSuccessAction, reads the account
 * kept here. The context must be a BaseCallActivity, because onNext casts it to check whether the
 * screen is finishing.
 */
package app.signin;

import android.content.Context;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean.BeanReturnBase;

import app.core.SdkInitializer;

import app.rewards.result.WheelResultBean;
import app.call.basecall.ui.BaseCallActivity;
import app.util.common.AppLogger;
import app.util.common.DialogUtil;
import app.util.common.GsonProvider;
import app.util.common.PrefsHelper;

import io.reactivex.observers.DisposableObserver;

public class SignInSubscriber extends DisposableObserver<String> {

    public final String account;
    public final Context context;

    public SignInSubscriber(Context context, String account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.showMessageDialog(context, null, null, R.string.sign_in_fail);
    }

    @Override
    public void onNext(String response) {

        SdkInitializer.instance.onResponseReceived();
        try {
            AppLogger.writeLog(response, response);
            // The JSON is parsed as WheelResultBean but used only through BeanReturnBase's
            // errcode; a null result, which Gson gives for empty input, counts as failure.
            BeanReturnBase beanReturnBase = GsonProvider.getGson().fromJson(response, WheelResultBean.class);
            if (beanReturnBase != null && beanReturnBase.errcode == 0) {
                // the day is recorded: one more day in the streak, and no second check-in today
                PrefsHelper.putInt(context, "check_in_days", PrefsHelper.getInt(context, "check_in_days", 0) + 1);
                context.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE).edit().putLong("last_check_in", System.currentTimeMillis()).apply();
                // No dialog is shown on a finishing activity; the loading view is hidden either
                // way.
                if (!((BaseCallActivity) context).isFinishing()) {
                    DialogUtil.showMessageDialogWithCallback(context, null, null, R.string.sign_in_success, new SignInSuccessAction(this));
                }
                SdkInitializer.hideLoading();


            } else {

                if (!((BaseCallActivity) context).isFinishing()) {
                    DialogUtil.showMessageDialog(context, null, null, R.string.sign_in_fail);
                }
            }
        } catch (Exception e) {
            // Parse errors and a context that is not a BaseCallActivity land here; this path shows
            // the failure dialog without the finishing check.
            e.printStackTrace();
            DialogUtil.showMessageDialog(context, null, null, R.string.sign_in_fail);

        }

    }

    @Override
    public void onComplete() {
    }
}
