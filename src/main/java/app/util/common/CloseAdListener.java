package app.util.common;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.rewards.credits.ui.WheelSecondaryCallback;

import java.util.Objects;

// 关闭对话框的点击监听
public class CloseAdListener implements View.OnClickListener {
    // 对话框
    public final AlertDialog dialog;

    // 点击后使用的回调
    public final DialogUtil.EmptyCallback adCallback;

    // 构造函数，用于初始化对话框和回调
    public CloseAdListener(AlertDialog dialog, DialogUtil.EmptyCallback adCallback) {
        // 初始化对话框
        this.dialog = dialog;
        // 初始化回调
        this.adCallback = adCallback;
    }

    // 重写 View.OnClickListener 接口中的方法，用于处理点击事件
    @Override
    public void onClick(View v) {
        // 关闭对话框
        dialog.dismiss();

        // 检查回调的宿主不为空
        Objects.requireNonNull(((WheelSecondaryCallback) adCallback).host.getOwner());
    }
}
