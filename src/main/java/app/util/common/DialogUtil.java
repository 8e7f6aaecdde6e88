package app.util.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AppPrefs;
import app.ads.PromoBannerHelper;
import app.rewards.wheel.WheelCreditsStore;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import freecall.unlimitedcalls.freephonecall.R;

/**
 * 对话框的工具类
 */
@SuppressLint("WrongConstant")
public class DialogUtil {
    public static RelativeLayout adView;
    public static Context context;
    public static NativeAd nativeAd;
    public static NativeAdLayout nativeAdLayout;
    public static ImageView adImage;
    public static PromoBannerHelper promoBannerHelper;
    public static AppPrefs appPrefs;
    public static com.google.android.gms.ads.nativead.NativeAd googleNativeAd;
    public static j.a.a.a.f_2 phoneUtil;

    public static String formatFullNumber(String rawPhoneNumber, String countryCode) {
        String number = rawPhoneNumber;
        try {
            number = getPhoneUtil()
                    .e(getPhoneUtil().y(j.a.a.a.f_2.w(rawPhoneNumber), countryCode), j.a.a.a.f_2.a.INTERNATIONAL);

        } catch (j.a.a.a.e_2 e) {
            AppLogger.printLog(
                    Log.ERROR, "PhoneUtil", "getFullNumber: Could not parse number", null);
        }
        return number;
    }

    public static j.a.a.a.f_2 getPhoneUtil() {
        if (phoneUtil == null) {
            phoneUtil = j.a.a.a.f_2.b(f.r.b.a.x0.a.b);
        }
        return phoneUtil;
    }

    public static boolean isValidNumber(String number, String countryCode) {
        boolean isValid = false;
        try {
            isValid = getPhoneUtil().q(getPhoneUtil().y(number, countryCode));
        } catch (j.a.a.a.e_2 e) {
            e.printStackTrace();
        }
        return isValid;
    }


    public static void showCreditsDialog(Context context, String creditsAdded, RewardCallback callback) {

        f.b.c.g_2.a builder = new f.b.c.g_2.a(context, R.style.TransparentBackground);
        /**
         * 弹出层布局
         */
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_credits_luck_wheel, null);

        TextView tvPoint = dialogLayout.findViewById(R.id.tv_credits_dialog_point);
        // 领取积分的按钮
        TextView btnReceiveCredits = dialogLayout.findViewById(R.id.tv_credits_dialog_get);
        // 总积分
        TextView tvTotalCredits = dialogLayout.findViewById(R.id.tv_credits_dialog_total);
        tvTotalCredits.setText(String.valueOf(WheelCreditsStore.getCreditsTotal()));

        if (!creditsAdded.contains("+")) {
            creditsAdded = "+" + creditsAdded;
        }
        tvPoint.setText(creditsAdded);
        builder.a.o = dialogLayout;
        builder.a.k = false;

        f.b.c.g_2 dialog = builder.a();

        // 确定按钮的监听点击事件
        btnReceiveCredits.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onCreditsClaimed();
        });

        dialog.show();
        // 设置弹出层的宽度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        int widthInDp = 300;

        int widthInPixels = (int) (metrics.density * widthInDp + 0.5f);

        params.width = widthInPixels;
        window.setAttributes(params);
    }

    /**
     * 弹出一个只有文字的dialog
     */
    public static void showMessageDialog(Context context, String title,
                                  Drawable icon, int msg) {
        f.b.c.g_2.a alert = new f.b.c.g_2.a(context);
        alert.a.d = null;
        alert.a.c = null;
        alert.a.f = alert.a.a.getText(msg);
        alert.c(R.string.ok, DismissClickListener.INSTANCE);
        alert.a.k = false;
        alert.a().show();
    }


    /**
     * 弹出一个确认框
     *
     * @param callback
     *            点击确定后的回调接口
     * @param context
     *            上下文
     * @param msg
     *            资源编号
     */
    public static void showMessageDialogWithCallback(Context context, String title,
                                              Drawable icon, int msg, final ActionCallback callback) {

        f.b.c.g_2.a alert = new f.b.c.g_2.a(context);

        alert.a.d = null;
        alert.a.c = null;

        alert.a.f = alert.a.a.getText(msg);
        alert.c(R.string.ok, (dialog, which) -> {
			dialog.dismiss();
			callback.onConfirm();
		});
        alert.a.k = false;
        alert.a().show();
    }

    public interface ActionCallback {
        void onConfirm();
    }

    public interface EmptyCallback {
    }

    public interface RewardCallback {
        void onCreditsClaimed();
    }
}
