/*
 * Fills in a native ad view when the ad loads, using the NativeAd, Context and container shared
 * through DialogUtil's static fields. Those fields must therefore be set before loading finishes.
 * On load it inflates the ad layout into the container, adds the AdChoices view, copies the ad's
 * texts into the layout and registers the title and call-to-action for clicks. Errors,
 * impressions, clicks and media downloads are not handled.
 */
package app.util.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import freecall.unlimitedcalls.freephonecall.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoadListener implements NativeAdListener {
    /**
     * Root view searched for the ad container, so it must hold a view with id
     * native_ad_container_sec.
     */
    public final View rootView;

    public NativeAdLoadListener(View view) {
        this.rootView = view;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = DialogUtil.nativeAd;
        // Clears any earlier registration before the ad is bound to the new views at the end of
        // this method.
        nativeAd.unregisterView();

        // 创建原生 ad 信息容器
        DialogUtil.nativeAdLayout = rootView.findViewById(R.id.native_ad_container_sec);
        LayoutInflater inflater = LayoutInflater.from(DialogUtil.context);
        // Inflated without attaching, so it gets its layout parameters from the container, then
        // added by hand. The container is not emptied first.
        LinearLayout adView =
                (LinearLayout)
                        inflater.inflate(R.layout.native_ad, DialogUtil.nativeAdLayout, false);
        DialogUtil.nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(DialogUtil.context, nativeAd, DialogUtil.nativeAdLayout);
        // Emptied first, so the AdChoices view is the only child, at position 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // 创建可点击视图列表
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // 注册广告视图的点击交互
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

}
