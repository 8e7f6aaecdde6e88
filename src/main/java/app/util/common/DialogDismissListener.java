package app.util.common;

import android.view.View;

/**
 * //金币窗口按钮点击时监听事件
 */
public class DialogDismissListener implements View.OnClickListener {
    public final f.b.c.g_2 dialog;
    public final DialogUtil.RewardCallback callback;

    public DialogDismissListener(f.b.c.g_2 dialog, DialogUtil.RewardCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        callback.onCreditsClaimed();
    }

}
