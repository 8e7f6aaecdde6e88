/*
 * Builds the native ad view in SplashActivity once the activity's Audience Network NativeAd
 * finishes loading. It inflates R.layout.native_ad into native_ad_container_sec, adds the
 * AdChoices view and copies the ad's texts into the layout. It then registers the title and
 * call-to-action for clicks. It reads activity.facebookNativeAd instead of the Ad argument, so
 * that field must hold the ad this listener is attached to. Errors, clicks, impressions and media
 * downloads are ignored.
 */
package i.a.a.b.g.splash;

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
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashNativeAdListener implements NativeAdListener {
    public final SplashActivity activity;

    public SplashNativeAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Calling unregisterView before registering again drops any views bound by an earlier load
        // of the same ad.
        NativeAd facebookNativeAd = activity.facebookNativeAd;
        // Unregister last ad
        facebookNativeAd.unregisterView();

// Add the Ad view into the ad container.
        activity.facebookNativeAdLayout = activity.findViewById(R.id.native_ad_container_sec);
        LayoutInflater inflater = LayoutInflater.from(activity);
// Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad, activity.facebookNativeAdLayout, false);
        // Inflating with attachToRoot false returns the inflated LinearLayout itself instead of
        // the container, which the lookups below need; the view is then added by hand.
        activity.facebookNativeAdLayout.addView(adView);

// Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is built from the ad and the outer container, then placed inside the
        // layout's own ad_choices_container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, facebookNativeAd, activity.facebookNativeAdLayout);
        // Clearing first leaves exactly one options view, at index 0.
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
        nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action;
        // its text is still set either way.
        nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());

// Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button take clicks; the body, social context, media and icon are
        // not in this list.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the whole adView to the ad and hands over the media and icon views for the ad to
        // fill.
        facebookNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);


    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
