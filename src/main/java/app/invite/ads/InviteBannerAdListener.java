/*
 * Fills the invite activity's banner container with a native banner from the Facebook ads SDK once
 * that ad loads. Load events for any ad other than the one this listener was built with are
 * ignored. For the matching ad it inflates native_banner, swaps it into adBannerContainer, adds
 * the AdChoices view, copies the ad's text, and registers the title and call-to-action for clicks.
 */
package app.invite.ads;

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
import freecall.unlimitedcalls.freephonecall.allmodule.invitefrd.FriendsInviteActivity;

import java.util.ArrayList;
import java.util.List;

public class InviteBannerAdListener implements NativeAdListener {

    public final FriendsInviteActivity activity;
    public final NativeBannerAd bannerAd;

    public InviteBannerAdListener(FriendsInviteActivity activity, NativeBannerAd bannerAd) {
        this.activity = activity;
        this.bannerAd = bannerAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check keeps a foreign or stale Ad from driving this layout; a listener
        // built with a null ad never renders.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }

        // Unregister last ad
        bannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner, null);
        // Clearing first makes a repeat load replace the banner instead of stacking a second copy.
        activity.adBannerContainer.removeAllViews();
        activity.adBannerContainer.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is bound to both the ad and the inflated layout, and index 0 puts it
        // first in its emptied container.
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
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when the
        // ad has no call to action.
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
