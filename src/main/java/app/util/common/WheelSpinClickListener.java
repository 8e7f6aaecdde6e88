/*
 * Click handler for a wheel dialog. If the user info is missing or SdkInitializer.isSignedIn()
 * returns true, it shows a message dialog. Otherwise it reports the credit value for the chosen
 * wheel level to the backend. The request runs on the IO scheduler, and its response is decrypted
 * on the main thread and passed to SignInSubscriber with the reported value. The dialog is
 * dismissed in every branch.
 */
package app.util.common;

import android.content.Context;
import android.view.View;

import app.ads.LoadingDialog;
import app.core.SdkInitializer;
import app.crypto.ResponseDecryptor;
import app.network.QueryParamInterceptor;
import app.rewards.wheel.WheelCreditsStore;
import app.signin.SignInSubscriber;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.R;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WheelSpinClickListener implements View.OnClickListener {
    public final Context context;
    public final int index;
    public final AlertDialog dialog;

    public WheelSpinClickListener(Context context, int index, AlertDialog alertDialog) {
        this.context = context;
        this.index = index;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        if (UserInfoHolder.SingletonHolder.INSTANCE.userInfo == null) {
            DialogUtil.showMessageDialog(context, null, null, R.string.sign_in_fail);
        } else if (SdkInitializer.isSignedIn()) {
            DialogUtil.showMessageDialog(context, null, null, R.string.sign_in_tips);
        } else {
            int level = index;
            int[] values = WheelCreditsStore.wheelValues;
            // 如果索引超过定义的积分级数，取最后一级
            if (level >= values.length - 1) {
                level = values.length - 1;
            }

            // 获取时间戳
            long now = System.currentTimeMillis();
            // 显示加载对话框
            SdkInitializer.loadingDialog = new LoadingDialog(context);
            SdkInitializer.loadingDialog.showLoading();
            String valueStr = String.valueOf(values[level]);
            // The value and timestamp are sent as decimal strings, for example "50" and the
            // current epoch milliseconds.
            String timestamp = String.valueOf(now);

            SdkInitializer.createApi(ApiParams.url("https://www.backend.example/"), SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                    // 上报记录给服务器
                    .reportPoints("addpoints", SdkInitializer.getToken(), valueStr, "wheel", timestamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResponseDecryptor())
                    .subscribe(new SignInSubscriber(context, valueStr));
        }
        // Runs after every branch. The request is asynchronous, so the dialog closes before any
        // response arrives.
        dialog.dismiss();
    }
}
