/*
 * Fills the set-phone activity's ntvBannerLayout with a native banner from the Facebook ads SDK
 * once its own ad loads. Events for any other ad are ignored. For the matching ad it inflates
 * native_banner, replaces the container's contents with it, adds the AdChoices view, copies the
 * call-to-action, advertiser name and social context, and registers the title and button for
 * clicks.
 */
package app.phone.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

import java.util.ArrayList;
import java.util.List;

public class SetPhoneBannerAdListener implements NativeAdListener {

    public final Activity_SetPhoneNum activity;
    public final NativeBannerAd bannerAd;

    public SetPhoneBannerAdListener(Activity_SetPhoneNum activity, NativeBannerAd bannerAd) {
        this.activity = activity;
        this.bannerAd = bannerAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check stops a foreign or stale Ad from filling this layout; a listener
        // given a null ad never renders.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }

        // Unregister last ad
        bannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner, null);
        // Removing old views first means a repeat load replaces the banner rather than adding a
        // second one.
        activity.ntvBannerLayout.removeAllViews();
        activity.ntvBannerLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is tied to both this ad and its inflated layout, and index 0 places it
        // first once its container is emptied.
        AdOptionsView adOptionsView = new AdOptionsView(activity, bannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, unlike GONE, so the banner keeps its shape when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        bannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adError.toString();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
