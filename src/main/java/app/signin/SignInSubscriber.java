package app.signin;

import android.content.Context;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean.BeanReturnBase;

import h.e.SdkInitializer;

import app.rewards.result.WheelResultBean;
import app.call.basecall.ui.BaseCallActivity;
import app.util.common.AppLogger;
import app.util.common.DialogUtil;
import app.util.common.GsonProvider;

import j.b.d0.d.d_2;

public class SignInSubscriber extends d_2<String> {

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
    public void onNext(String s) {

        SdkInitializer.instance.onResponseReceived();
        try {
            AppLogger.writeLog(s, s);
            BeanReturnBase beanReturnBase = GsonProvider.getGson().fromJson(s, WheelResultBean.class);
            if (beanReturnBase != null && beanReturnBase.errcode == 0) {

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
            e.printStackTrace();
            DialogUtil.showMessageDialog(context, null, null, R.string.sign_in_fail);

        }

    }
}
