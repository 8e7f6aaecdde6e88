package i.a.a.b.g.splash;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.SplashActivity;

/**
 * Keeps the loaded AdMob native ad in the splash activity and shows it in the splash template view.
 */
public class GmsNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final SplashActivity activity;

    public GmsNativeAdLoadedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.gmsNativeAd = nativeAd;
        TemplateView templateView = activity.findViewById(R.id.my_template);
        templateView.setVisibility(View.VISIBLE);
        templateView.setNativeAd(nativeAd);
    }
}
