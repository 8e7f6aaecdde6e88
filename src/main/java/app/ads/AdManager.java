/*
 * Loads MoPub ads through static, app-wide state: one shared interstitial, plus banner and native
 * ads that each call loads into the container it is given. getInterstitial stores the activity and
 * callback that loadInterstitial and its listener read later, so it has to run before any load.
 * The flags autoLoad and retryPending decide whether getInterstitial starts a new load; both are
 * cleared when a load begins, and a failure sets retryPending again. On dismissal the interstitial
 * is destroyed and RetryLoadTask is posted. Every loader first starts the MoPub SDK if it is not
 * yet initialized.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

public class AdManager {

    /**
     * True from class initialization until the first load begins, so the very first
     * getInterstitial call can start a load without a prior failure; no shown code sets it back to
     * true.
     */
    public static boolean autoLoad;
    /**
     * Shared interstitial; it is null before the first load and again after a failure or a
     * dismissal.
     */
    public static MoPubInterstitial interstitial;
    /**
     * Set after a failed load so that the next getInterstitial call loads again even though
     * autoLoad is by then false.
     */
    public static boolean retryPending = false;
    /**
     * Last activity passed to getInterstitial; loadInterstitial builds both AppPrefs and the
     * interstitial from it rather than from a parameter.
     */
    public static Activity activity;

    /**
     * Last callback passed to getInterstitial; each call replaces it, so only the most recent
     * caller hears of a later failure or dismissal.
     */
    public static AdShowCallback callback ;

    static {
        AdManager.autoLoad = true;
    }

    /**
     * Returns the current interstitial, starting a new load when none is available.
     */
    public static MoPubInterstitial getInterstitial(AdShowCallback callback, Activity act) {
        // Stored before any check, because loadInterstitial and the listener callbacks read these
        // statics instead of parameters.
        activity=act;
        AdManager.callback=callback;
        // An existing interstitial is returned at once only when it is ready; one still loading
        // falls through to onSuccess below, so the caller's next step is not left waiting.
        if(interstitial!=null&&interstitial.isReady()){
            return interstitial;
        }
        // Example: on the first call autoLoad is true, so a load starts. Once it begins both flags
        // are false, so further calls made while it loads do not start a second one. After a
        // failure retryPending is true and the next call loads again.
        if(AdManager.retryPending||AdManager.autoLoad){
            if(interstitial==null||!interstitial.isReady()){
                loadInterstitial();
            }
        }
        // Reached when no interstitial is ready. Success is reported at once, before any load
        // started above has finished.
        callback.onSuccess();
        return interstitial;
    }
    /**
     * Loading implementation
     */

    public static void loadInterstitial() {
        if (!MoPub.isSdkInitialized()) {
            CCcallApplication.initMoPub(CCcallApplication.appContext);
        }
        final AppPrefs appPrefs=new AppPrefs(activity);
        // If the preference is empty, nothing is created or loaded, the flags are left as they
        // were, and no callback fires.
        if (!appPrefs.getPackageInterstitial().equalsIgnoreCase("")) {

            // Both flags are cleared before load() so that getInterstitial calls made during the
            // load do not start another one.
            AdManager.retryPending = false;
            AdManager.autoLoad = false;

            AdManager.interstitial = new MoPubInterstitial(activity, appPrefs.getPackageInterstitial());
            AdManager.interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                // Only the retry flag changes here; getInterstitial detects a finished load
                // through isReady().
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    AdManager.retryPending = false;
                }
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)
                {
                    // The failed ad is destroyed and the field is cleared, so getInterstitial
                    // cannot return it; the retry flag makes the next call load again.
                    interstitial.destroy();
                    AdManager.interstitial = null;
                    AdManager.retryPending = true;
                    if(callback!=null) {
                        callback.onAdFailed();
                    }
                }
                public void onInterstitialShown(MoPubInterstitial interstitial)
                {
                }
                public void onInterstitialClicked(MoPubInterstitial interstitial)
                {
                }
                public void onInterstitialDismissed(MoPubInterstitial interstitial)
                {
                    // Destroyed and cleared first so the dismissed ad is not handed out again.
                    // RetryLoadTask is posted to the main thread and runs after 1000 ms.
                    interstitial.destroy();
                    AdManager.interstitial = null;
                    if(callback!=null) {
                        callback.onSuccess();
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new RetryLoadTask(), 1000);
                    // appPrefs is the instance captured when this load started, not one read from
                    // the current activity.
                    appPrefs.setClickCount(1);
                }
            });
            AdManager.interstitial.load();
        }

    }

    /**
     * Loads Banner Ads.
     */
    public static void loadBanner(final Activity activity, LinearLayout adContainerView) {
        // The preferences file is named after the package, and the banner unit id is read from it
        // with an empty default.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);


        MoPubView.MoPubAdSize adSize = MoPubView.MoPubAdSize.HEIGHT_90;
        if (!MoPub.isSdkInitialized()) {
            CCcallApplication.initMoPub(CCcallApplication.appContext);
        }
        // The view is added to the container and given the 90-height size before loadAd(), so the
        // ad fills a view that is already attached.
        MoPubView mopubView = new MoPubView(activity);

        adContainerView.addView(mopubView);
        mopubView.setAdSize(adSize);
        mopubView.setAdUnitId(sharedPreferences.getString("package_mbanner",""));

        mopubView.loadAd();

    }

    /**
     * Loads Native Ads
     */
    public static void loadNative(final Activity activity, LinearLayout nativeholder) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // An empty native unit id skips the whole request, leaving nativeholder unchanged.
        if(!sharedPreferences.getString("package_mnative","").equalsIgnoreCase("")) {
            if (!MoPub.isSdkInitialized()) {
                CCcallApplication.initMoPub(CCcallApplication.appContext);
            }
            MoPubNative moPubNative = new MoPubNative(activity,sharedPreferences.getString("package_mnative",""), new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    // AdapterHelper turns the loaded ad into a view using the renderers registered
                    // below, before makeRequest.
                    AdapterHelper adapterHelper = new AdapterHelper(activity, 0, 2);

                    View adView = adapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());

                    // The impression and click handlers are empty, so nothing is recorded here for
                    // either event.
                    nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                        }

                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // Each successful load appends a view, so calling loadNative more than once on
                    // the same holder stacks several ads.
                    nativeholder.addView(adView);
                }

                // Failures are ignored and the holder stays as it was.
                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                }
            });

            // Each renderer binds a different layout; both layouts use the same title, text and
            // call-to-action ids.
            final FacebookAdRenderer facebookAdRenderer =
                    new FacebookAdRenderer(new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fan_list_item)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mediaViewId(R.id.native_media_view)
                            .adIconViewId(R.id.native_icon)
                            .callToActionId(R.id.native_cta)
                            .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_layout)
                            .build());


            final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer =
                    new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.native_ad_list_item)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .callToActionId(R.id.native_cta)
                            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                            .sponsoredTextId(R.id.native_sponsored_text_view)
                            .build());

            // Both renderers are registered before makeRequest, so they are in place when the
            // asynchronous response reaches onNativeLoad.
            moPubNative.registerAdRenderer(facebookAdRenderer);

            moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

            moPubNative.makeRequest();
        }
    }

}
