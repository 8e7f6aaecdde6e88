/*
 * Click handler for the credits dialog's button. It dismisses the dialog first and then invokes
 * the reward callback, so the callback runs after the dialog has closed.
 */
package app.util.common;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * //金币窗口按钮点击时监听事件
 */
public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DialogUtil.RewardCallback callback;

    public DialogDismissListener(AlertDialog dialog, DialogUtil.RewardCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        callback.onCreditsClaimed();
    }

}
