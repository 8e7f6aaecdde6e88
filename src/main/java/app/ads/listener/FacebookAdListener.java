/*
 * Renders a Facebook native banner ad into the activity's banner container once that ad finishes
 * loading. The listener is built with both the activity and the NativeBannerAd it watches. When
 * the ad loads, it inflates a fresh layout, fills the title, social context and call-to-action
 * from the ad, and registers the views with the SDK. The other callbacks take no action.
 */
package app.ads.listener;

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
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.CallerIDActivity;

import java.util.ArrayList;

public class FacebookAdListener implements NativeAdListener {
    public final CallerIDActivity activity;
    public final NativeBannerAd ad;

    public FacebookAdListener(CallerIDActivity activity, NativeBannerAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(final Ad loadedAd, AdError error) {
        error.toString();
    }

    @Override
    public void onAdLoaded(final Ad loadedAd) {
        // Callbacks for any ad other than the one this listener was built with are ignored, so
        // they cannot replace the banner.
        if (ad == null || ad != loadedAd) {
            return;
        }

        // Unregister last ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner, null);
        // Clearing the container first keeps exactly one banner in it if the ad loads again.
        activity.bannerAdContainer.removeAllViews();
        activity.bannerAdContainer.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the button are made clickable; the icon goes to
        // registerViewForInteraction as the media view, not in this list.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(final Ad loadedAd) {
    }

    @Override
    public void onLoggingImpression(Ad loadedAd) {
    }
}
