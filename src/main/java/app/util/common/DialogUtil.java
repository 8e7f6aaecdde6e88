/*
 * Shared helpers for phone numbers and dialogs. Phone numbers go through one lazily created
 * PhoneNumberUtil. Formatting and validation parse against a region code and fall back quietly
 * when parsing fails. The dialog helpers build AlertDialogs: a non-cancelable credits popup with a
 * fixed 300dp width, and two message dialogs with an OK button. The static fields context,
 * nativeAd and nativeAdLayout are shared state that NativeAdLoadListener reads and writes when a
 * native ad loads.
 */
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

import androidx.appcompat.app.AlertDialog;

import app.ads.AppPrefs;
import app.ads.PromoBannerHelper;
import app.rewards.wheel.WheelCreditsStore;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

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
    public static PhoneNumberUtil phoneUtil;

    /**
     * Keeps only the digits, parses them against the region code and returns international format.
     * If parsing fails, it logs an error and returns the raw input unchanged.
     */
    public static String formatFullNumber(String rawPhoneNumber, String countryCode) {
        String number = rawPhoneNumber;
        try {
            number = getPhoneUtil()
                    .format(getPhoneUtil().parse(PhoneNumberUtil.normalizeDigitsOnly(rawPhoneNumber), countryCode), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);

        } catch (NumberParseException e) {
            AppLogger.printLog(
                    Log.ERROR, "PhoneUtil", "getFullNumber: Could not parse number", null);
        }
        return number;
    }

    /**
     * Created on first use from the application context and reused by every later call.
     */
    public static PhoneNumberUtil getPhoneUtil() {
        if (phoneUtil == null) {
            phoneUtil = PhoneNumberUtil.createInstance(CCcallApplication.appContext);
        }
        return phoneUtil;
    }

    /**
     * Unlike formatFullNumber, this parses the number as given, without digit normalization. A
     * parse failure yields false.
     */
    public static boolean isValidNumber(String number, String countryCode) {
        boolean isValid = false;
        try {
            isValid = getPhoneUtil().isValidNumber(getPhoneUtil().parse(number, countryCode));
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        return isValid;
    }


    public static void showCreditsDialog(Context context, String creditsAdded, RewardCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentBackground);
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
        // Shows the stored credits total as it is when the dialog is built.
        tvTotalCredits.setText(String.valueOf(WheelCreditsStore.getCreditsTotal()));

        // A missing plus sign is added in front, so "50" is shown as "+50" and "+50" stays as it
        // is.
        if (!creditsAdded.contains("+")) {
            creditsAdded = "+" + creditsAdded;
        }
        tvPoint.setText(creditsAdded);
        builder.setView(dialogLayout);
        // Back presses and outside touches do not close the dialog, so the user leaves through the
        // button, which runs the callback.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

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

        // Converts 300dp to pixels, rounded to nearest. At density 2.625 this gives 787.5 + 0.5,
        // which is truncated to 788.
        int widthInPixels = (int) (metrics.density * widthInDp + 0.5f);

        params.width = widthInPixels;
        window.setAttributes(params);
    }

    /**
     * 弹出一个只有文字的dialog
     */
    public static void showMessageDialog(Context context, String title,
                                  Drawable icon, int msg) {
        // The title and icon arguments are not used. Only the message resource is shown, with an
        // OK button that just dismisses the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(null);
        alert.setIcon(null);
        alert.setMessage(alert.getContext().getText(msg));
        alert.setPositiveButton(R.string.ok, DismissClickListener.INSTANCE);
        alert.setCancelable(false);
        alert.create().show();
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

        // Same layout as showMessageDialog, but OK dismisses the dialog and then calls onConfirm.
        // Title and icon are again not used.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(null);
        alert.setIcon(null);

        alert.setMessage(alert.getContext().getText(msg));
        alert.setPositiveButton(R.string.ok, (dialog, which) -> {
			dialog.dismiss();
			callback.onConfirm();
		});
        alert.setCancelable(false);
        alert.create().show();
    }

    /** True for a null or empty text, as TextUtils.isEmpty. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public interface ActionCallback {
        void onConfirm();
    }

    /**
     * Interface with no methods. CloseAdListener casts it to a concrete implementation.
     */
    public interface EmptyCallback {
    }

    public interface RewardCallback {
        void onCreditsClaimed();
    }
}
