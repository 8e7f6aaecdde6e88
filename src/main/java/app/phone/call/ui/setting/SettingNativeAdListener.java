package app.phone.call.ui.setting;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.SettingActivity;

/**
 * Keeps the loaded AdMob native ad in the settings activity and shows it in the template view of
 * the native ad slot.
 */
public class SettingNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final SettingActivity activity;

    public SettingNativeAdListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.gmsNativeAd = nativeAd;
        TemplateView templateView = activity.nativeLayout.findViewById(R.id.my_template);
        templateView.setVisibility(View.VISIBLE);
        templateView.setNativeAd(nativeAd);
    }
}
