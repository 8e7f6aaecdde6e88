/*
 * Renders the settings activity's native ad from the Facebook ads SDK into the
 * native_ad_container_sec view when a load completes. No ad identity is checked: the ad is read
 * from activity.facebookAd at callback time, so that field must already hold the loaded ad. The
 * method stores the looked-up container back into facebookAdLayout, appends the native_ad layout,
 * fills the AdChoices slot and text, and registers media, icon, title and button. The other
 * callbacks do nothing.
 */
package app.phone.setting;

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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingBannerAdListener implements NativeAdListener {

    public final SettingActivity activity;

    public SettingBannerAdListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdLoaded(Ad ad) {

        // facebookAd must be non-null here, since the next call is made on it without a check.
        NativeAd nativeAd = activity.facebookAd;

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Facebook Ad data to your existing custom UI layout
        activity.facebookAdLayout = activity.findViewById(R.id.native_ad_container_sec);
        // Passing the parent with attachToRoot false gives the child the container's layout params
        // without attaching it, and the next line adds it. The container is not emptied, so each
        // load adds one more child.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad, activity.facebookAdLayout, false);
        activity.facebookAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // This options view is anchored to the outer container, not to the inflated child.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.facebookAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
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
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // This overload takes the media view and the icon separately, so the SDK fills both slots.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
    @Override public void onError(Ad ad, AdError adError) {}
    @Override public void onAdClicked(Ad ad) {}
    @Override public void onMediaDownloaded(Ad ad) {}
    @Override public void onLoggingImpression(Ad ad) {}
}
