/*
 * Runs the launch screen. onCreate reads cached ad settings from AppPrefs and may start an
 * interstitial or app-open ad load. If the network is up, it shows a loading dialog and posts the
 * package name to app_detail.php in a background task. A successful JSON reply is copied field by
 * field into the shared preferences, and onPostExecute uses is_full ("0" interstitial, "2"
 * app-open, anything else none) to decide whether to wait on delayed runnables or move on at once.
 * openNextScreen sends a first run to MyPriActivity and later runs to SplashActivity, then
 * finishes this activity. The canProceed flag gates several ad callbacks, and the static fields
 * admobInterstitial, adSplashId and adShowing are shared with the helper classes imported here.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import androidx.appcompat.app.AppCompatActivity;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import i.a.a.b.g.splash.DialogLayoutClickListener;
import i.a.a.b.g.splash.LaunchDismissClickListener;
import i.a.a.b.g.splash.LaunchFinishOnceRunnable;
import i.a.a.b.g.splash.LaunchFinishRunnable;
import i.a.a.b.g.splash.LaunchInterstitialLoadCallback;
import i.a.a.b.g.splash.LaunchRouteFallbackRunnable;
import i.a.a.b.g.splash.LaunchRouteRunnable;
import app.ads.NetworkChecker;
import app.ads.VpnDetector;
import app.ads.AppPrefs;
import app.ads.LoadingDialog;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LaunchActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; showAdmobInterstitial shows it whenever it is
     * non-null.
     */
    public static InterstitialAd admobInterstitial;
    /**
     * Static and "" until a successful config reply sets it in doInBackground; onPostExecute loads
     * an app-open ad only when it is non-empty.
     */
    public static String adSplashId = "";
    /**
     * Static; true only between an app-open ad being shown and being dismissed.
     */
    public static boolean adShowing = false;
    /**
     * Cleared by openNextScreen. The error and failure callbacks route onward only while it is
     * true, so once it is cleared they cannot navigate a second time.
     */
    public boolean canProceed = false;
    /**
     * Null until an app-open load succeeds, and set back to null when that ad is dismissed.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * Makes onAdLoaded show the app-open ad at most once.
     */
    public boolean appOpenShown = false;
    public AppPrefs prefs;
    public LoadingDialog loadingDialog;
    public NetworkChecker connectionChecker;
    public VpnDetector vpnDetector;
    public Context context;
    public String baseUrl;
    public String packageName;
    /**
     * Set by the background task once the reply reports Success; onAdLoaded shows the app-open ad
     * immediately only if this is already true.
     */
    public boolean configLoaded = false;
    public String adMode = "";
    public String appOpenId = "";
    public String adType = "";
    public com.facebook.ads.InterstitialAdListener facebookAdListener;
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    public MoPubInterstitial mopubInterstitial;

    /**
     * This array and closeImages run in parallel, seven entries each, and are indexed by the same
     * imageIndex so a background and its close image always match.
     */
    public int[] qrBackgrounds = new int[]{R.drawable.qr1, R.drawable.qr2, R.drawable.qr3,
            R.drawable.qr4, R.drawable.qr5, R.drawable.qr6, R.drawable.qr7};
    public int[] closeImages = new int[]{R.drawable.close1, R.drawable.close2, R.drawable.close3,
            R.drawable.close4, R.drawable.close5, R.drawable.close6, R.drawable.close7};
    /**
     * Used as the inclusive upper bound for the random index, so it must stay one less than the
     * array length.
     */
    public int imageCount;
    public int imageIndex;
    public AdRequest adRequest = new AdRequest.Builder().build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        context = LaunchActivity.this;
        prefs = new AppPrefs(context);
        connectionChecker = new NetworkChecker(context);
        loadingDialog = new LoadingDialog(context);
        vpnDetector = new VpnDetector(context);
        packageName = getPackageName();
        baseUrl = ApiParams.url("https://www.backend.example/projects/api/");
        prefs.prefs.edit().putString("decrypted", baseUrl).commit();

        // These are read before this launch's config request finishes, so they reflect whatever
        // AppPrefs held when the activity was created.
        adMode = prefs.getIsFull();
        appOpenId = prefs.getGfs1();
        adType = prefs.getDisplayAdType();

        // Preload only when adMode is non-empty, is not "1", and an ad type is set. For example,
        // adMode "0" loads interstitials, while adMode "2" with an empty appOpenId loads nothing.
        if (adMode != null && !adMode.equalsIgnoreCase("")) {
            if (!adMode.equalsIgnoreCase("1") && adType != null && !adType.equalsIgnoreCase("")) {
                if (adMode.equalsIgnoreCase("0")) {
                    loadAds();
                } else if (adMode.equalsIgnoreCase("2") && appOpenId != null && !appOpenId.equalsIgnoreCase("")) {
                    loadAppOpenAd();
                }
            }
        }

        // When offline, the only result is a toast: the loading dialog is never shown and nothing
        // navigates, so the user stays on this screen.
        if (connectionChecker.isNetworkAvailable()) {
            loadingDialog.showLoading();
            new AppDetailTask().execute();
        } else {
            Toast.makeText(LaunchActivity.this, "network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the app config off the main thread in doInBackground, then acts on it in
     * onPostExecute on the main thread. The raw body passes between the two through the response
     * field.
     */
    public class AppDetailTask extends AsyncTask<Void, Void, Void> {
        public final LaunchActivity activity = LaunchActivity.this;
        /**
         * Null means failure. onPostExecute also sets it to null when the body is not a success,
         * which triggers the error toast.
         */
        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // keys and values are parallel lists: index i pairs a form field name with its value.
            // Here there is a single pair, pname set to the package name.
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            keys.add("pname");
            values.add(packageName);
            String url = baseUrl + "app_detail.php";
            String result;
            try {
                // When a VPN is reported, no request is made and result stays null, so the user
                // sees the "Something wrong" toast.
                if (!vpnDetector.isVpnConnected()) {
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (int i = 0; i < keys.size(); i++) {
                        formBuilder.add(keys.get(i), values.get(i));
                    }
                    String encodedUrl = url.replace(" ", "20%");
                    FormBody body = formBuilder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(encodedUrl);
                    requestBuilder.post(body);
                    Request request = requestBuilder.build();
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.MINUTES;
                    // Each of the connect, read and write timeouts is one minute. A new client is
                    // built for every call.
                    Response httpResponse = clientBuilder.connectTimeout(1L, unit).readTimeout(1L, unit).writeTimeout(1L, unit)
                            .build().newCall(request).execute();
                    if (httpResponse.isSuccessful()) {
                        // string() reads the whole body and closes it. The failure branch below
                        // closes the response itself instead.
                        result = httpResponse.body().string();
                    } else {
                        httpResponse.close();
                        result = null;
                    }
                } else {
                    result = null;
                }
            } catch (Exception e) {
                // Any failure, including a timeout or a malformed URL, ends with a null result.
                e.printStackTrace();
                result = null;
            }
            response = result;
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // getString throws if a key is absent. Every write sits in one try block, so a
                    // missing key stops the remaining writes while keeping those already
                    // committed, and configLoaded stays true.
                    if (responseObject.getString("Success").equalsIgnoreCase("True")) {
                        configLoaded = true;
                        String data = responseObject.getJSONArray("data").toString();
                        // The data array is stored as its JSON text, not as parsed values.
                        prefs.prefs.edit().putString("myresult", data).commit();
                        // Several preference keys differ from their JSON names, for example
                        // interstitial_ad is stored as Interstialads_id and q_large_img as
                        // queimg2. Readers must use the preference key, not the JSON name.
                        String interstitialID = responseObject.getString("interstitial_ad");
                        prefs.prefs.edit().putString("Interstialads_id", interstitialID).commit();
                        String bannerID = responseObject.getString("banner_ad");
                        prefs.prefs.edit().putString("Bannerads_code", bannerID).commit();
                        String nativeID = responseObject.getString("native_id");
                        prefs.prefs.edit().putString("nativead", nativeID).commit();
                        String videoID = responseObject.getString("video_ad");
                        prefs.prefs.edit().putString("video_code", videoID).commit();
                        String fbInr = responseObject.getString("fb_inr");
                        prefs.prefs.edit().putString("fb_inr", fbInr).commit();
                        String fbBnr = responseObject.getString("fb_bnr");
                        prefs.prefs.edit().putString("fb_bnr", fbBnr).commit();
                        String fbNtv = responseObject.getString("fb_ntv");
                        prefs.prefs.edit().putString("fb_ntv", fbNtv).commit();
                        String fbVdo = responseObject.getString("fb_vdo");
                        prefs.prefs.edit().putString("fb_vdo", fbVdo).commit();
                        String appId = responseObject.getString("app_id");
                        prefs.prefs.edit().putString("ads_id", appId).commit();
                        String adDisplayType = responseObject.getString("display_ad_type");
                        prefs.prefs.edit().putString("display_ad_type", adDisplayType).commit();
                        String privacyPolicyLink = responseObject.getString("privacy_link");
                        prefs.prefs.edit().putString("privacy_policy_link", privacyPolicyLink).commit();
                        String nativeBanner = responseObject.getString("native_banner_ad");
                        prefs.prefs.edit().putString("native_banner_ad", nativeBanner).commit();
                        String fullScreen = responseObject.getString("is_full");
                        prefs.prefs.edit().putString("is_full", fullScreen).commit();
                        String nativeAd = responseObject.getString("is_native");
                        prefs.prefs.edit().putString("is_native", nativeAd).commit();
                        String nativeBannerAd = responseObject.getString("is_native_banner");
                        prefs.prefs.edit().putString("is_native_banner", nativeBannerAd).commit();
                        String adRate = responseObject.getString("ad_fail");
                        prefs.prefs.edit().putString("ad_fail", adRate).commit();
                        String queUrl = responseObject.getString("q_link");
                        prefs.prefs.edit().putString("queurl", queUrl).commit();
                        String queLargeImg = responseObject.getString("q_large_img");
                        prefs.prefs.edit().putString("queimg2", queLargeImg).commit();
                        String quesmallImg = responseObject.getString("q_small_img");
                        prefs.prefs.edit().putString("queimg1", quesmallImg).commit();
                        String afs1 = responseObject.getString("afs_1");
                        prefs.prefs.edit().putString("afs_1", afs1).commit();
                        String afs2 = responseObject.getString("afs_2");
                        prefs.prefs.edit().putString("afs_2", afs2).commit();
                        String afs3 = responseObject.getString("afs_3");
                        prefs.prefs.edit().putString("afs_3", afs3).commit();
                        String afs4 = responseObject.getString("afs_4");
                        prefs.prefs.edit().putString("afs_4", afs4).commit();
                        String gfs1 = responseObject.getString("gfs_1");
                        prefs.prefs.edit().putString("gfs_1", gfs1).commit();
                        String gfs2 = responseObject.getString("gfs_2");
                        prefs.prefs.edit().putString("gfs_2", gfs2).commit();
                        String gfs3 = responseObject.getString("gfs_3");
                        prefs.prefs.edit().putString("gfs_3", gfs3).commit();
                        String gfs4 = responseObject.getString("gfs_4");
                        prefs.prefs.edit().putString("gfs_4", gfs4).commit();
                        String ads = responseObject.getString("ad");
                        prefs.prefs.edit().putString("ad", ads).commit();
                        String packageBanner = responseObject.getString("package_mbanner");
                        prefs.prefs.edit().putString("package_mbanner", packageBanner).commit();
                        String packageNative = responseObject.getString("package_mnative");
                        prefs.prefs.edit().putString("package_mnative", packageNative).commit();
                        String packageInterstitial = responseObject.getString("package_intersital");
                        prefs.prefs.edit().putString("package_intersital", packageInterstitial).commit();

                        // fall back to the banner package when no package_mid is sent
                        if (responseObject.has("package_mid")) {
                            String packageId = responseObject.getString("package_mid");
                            prefs.prefs.edit().putString("package_mid", packageId).commit();
                        } else {
                            String packageId = responseObject.getString("package_mbanner");
                            prefs.prefs.edit().putString("package_mid", packageId).commit();
                        }
                        // Read back through AppPrefs only after all the writes above have been
                        // committed.
                        adSplashId = prefs.getGfs1();
                        // The "ad" value was committed just above, so the "0" default is not used
                        // here. A value of "3" sets both counts to 3; a non-numeric value throws
                        // NumberFormatException, which the catch below swallows after every write
                        // is done.
                        prefs.setClickCount(Integer.parseInt(prefs.prefs.getString("ad", "0")));
                        prefs.setBackClickCount(Integer.parseInt(prefs.prefs.getString("ad", "0")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.getString("Success").equalsIgnoreCase("True")) {
                        // This branch uses the adMode captured in onCreate. If an ad was already
                        // preloaded there, only a timer is posted here; otherwise the else branch
                        // loads ads now using the freshly read settings.
                        if (adMode != null && !adMode.equalsIgnoreCase("") && !adMode.equalsIgnoreCase("1") && adType != null && !adType.equalsIgnoreCase("")) {
                            // An interstitial gets 6000 ms, while the app-open path below gets
                            // 9000 ms.
                            if (adMode.equalsIgnoreCase("0")) { new Handler().postDelayed(new LaunchRouteFallbackRunnable(this), 6000); }
                            else if (adMode.equalsIgnoreCase("2")) {
                                if (!appOpenId.equalsIgnoreCase("") && appOpenId != null) { new Handler(Looper.getMainLooper()).postDelayed(new LaunchFinishOnceRunnable(this), 9000); }
                                else { openNextScreen(); }
                            }
                            else { openNextScreen(); }
                        }
                        else {
                            // MoPub is initialized only on this path, when no ad was preloaded in
                            // onCreate, and only if neither the SDK nor CCcallApplication reports
                            // it as ready.
                            if (!MoPub.isSdkInitialized() && !CCcallApplication.moPubReady) { CCcallApplication.initMoPub(LaunchActivity.this); }
                            // prefs is read again here rather than reusing adMode from onCreate.
                            if (prefs.getIsFull().equalsIgnoreCase("0")) {
                                loadAds();
                                new Handler().postDelayed(new LaunchRouteRunnable(this), 6000);
                            } else if (prefs.getIsFull().equalsIgnoreCase("2")) {
                                if (!adSplashId.equalsIgnoreCase("")) {
                                    loadAppOpenAd();
                                    new Handler(getMainLooper()).postDelayed(new LaunchFinishRunnable(this), 9000);
                                } else {
                                    // These direct routes dismiss the loading dialog before
                                    // leaving; the timed routes leave that to their runnables or
                                    // to the ad callbacks.
                                    loadingDialog.dismissLoading();
                                    openNextScreen();
                                }
                            } else {
                                loadingDialog.dismissLoading();
                                openNextScreen();
                            }
                        }
                    } else {
                        response = null;
                    }
                } catch (Exception e) {
                    response = null;
                }
            }
            if (response == null || response.equalsIgnoreCase("")) {
                // A null or empty response covers network errors, a non-success HTTP status and
                // the VPN case; a reply that is not JSON or not a success is made null above.
                loadingDialog.dismissLoading();
                Toast.makeText(LaunchActivity.this, "Something wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Picks a random index, 0 to 6 inclusive because nextInt(imageCount + 1) is nextInt(7), which
     * covers all seven entries of both arrays. For example, nextInt returning 4 selects qr5 with
     * close5.
     */
    public static void showImageDialog(LaunchActivity activity) {
        activity.imageCount = 6;
        Random random = new Random();
        activity.imageIndex = random.nextInt(activity.imageCount + 1);
        Dialog dialog = new Dialog(activity.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The transparent window background means only the dialog_qq2 layout is visible over the
        // fullscreen theme.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qq2);
        // The back key cannot close it. Only the close button's listener is wired for dismissal.
        dialog.setCancelable(false);
        RelativeLayout dialogLayout = dialog.findViewById(R.id.relmain);
        dialogLayout.setBackgroundResource(activity.qrBackgrounds[activity.imageIndex]);
        TextView closeButton = dialog.findViewById(R.id.close_btn);
        TextView closeImage = dialog.findViewById(R.id.close_img);
        closeImage.setBackgroundResource(activity.closeImages[activity.imageIndex]);
        Animation closeAnim = AnimationUtils.loadAnimation(activity.context, R.anim.blink);
        closeImage.startAnimation(closeAnim);
        dialogLayout.setOnClickListener(new DialogLayoutClickListener(activity));
        closeButton.setOnClickListener(new LaunchDismissClickListener(activity, dialog));
        dialog.show();
    }

    /**
     * Chooses an ad network by display ad type: "0" is Facebook, "1" or "2" is AdMob, and "3" is
     * MoPub after a 3000 ms delay. Any other value loads nothing. Facebook and AdMob load only
     * when their id is non-empty.
     */
    public final void loadAds() {
        if (prefs.getDisplayAdType().equalsIgnoreCase("0") && !prefs.getFbInr().equalsIgnoreCase("")) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, prefs.getFbInr());
            facebookAdListener = new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal routes onward unconditionally, unlike onError, which also needs
                    // canProceed.
                    openNextScreen();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Before canProceed is set, an error does nothing here.
                    if (canProceed) {
                        openNextScreen();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            if (!prefs.getFbInr().equalsIgnoreCase("") && !facebookInterstitial.isAdLoaded()) {
                // The listener is attached through the load config, so the callbacks above report
                // only this load.
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookAdListener).build());
            }
        }


        if (prefs.getDisplayAdType().equalsIgnoreCase("1") || prefs.getDisplayAdType().equalsIgnoreCase("2")) {
            if (!prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
                // Uses the shared adRequest field built with the activity. The load outcome goes
                // to LaunchInterstitialLoadCallback.
                InterstitialAd.load(context, prefs.getInterstitialAdsId(), adRequest, new LaunchInterstitialLoadCallback(this));
            }
        }
        if (prefs.getDisplayAdType().equalsIgnoreCase("3")) {

            // mopubInterstitial stays null for the first 3000 ms. If showMopubInterstitial is
            // called during that time, it falls through to openNextScreen, but only when
            // canProceed is set.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mopubInterstitial = new MoPubInterstitial(LaunchActivity.this, prefs.getPackageInterstitial());
                    mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                        @Override
                        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        }

                        @Override
                        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                            if (canProceed) {
                                openNextScreen();
                            }
                        }

                        @Override
                        public void onInterstitialShown(MoPubInterstitial interstitial) {
                        }

                        @Override
                        public void onInterstitialClicked(MoPubInterstitial interstitial) {
                        }

                        @Override
                        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                            // Unlike Facebook's dismissal, this one routes onward only while
                            // canProceed is set.
                            if (canProceed) {
                                openNextScreen();
                            }
                        }
                    });
                    mopubInterstitial.load();
                }
            }, 3000);
        }
    }

    /**
     * Shows the Facebook interstitial only if one has loaded. With an empty id or nothing loaded,
     * it moves on only when canProceed is true and otherwise does nothing.
     */
    public static void showFacebookInterstitial(LaunchActivity hostActivity) {
        if (!hostActivity.prefs.getFbInr().equalsIgnoreCase("")) {
            if (hostActivity.facebookInterstitial != null && hostActivity.facebookInterstitial.isAdLoaded()) {
                hostActivity.facebookInterstitial.show();
            } else if (hostActivity.canProceed) {
                hostActivity.openNextScreen();
            }
        } else if (hostActivity.canProceed) {
            hostActivity.openNextScreen();
        }
    }

    /**
     * Shows the ad whenever the static field is non-null, with no readiness check. With an empty
     * id or a null ad, it moves on only when canProceed is true.
     */
    public static void showAdmobInterstitial(LaunchActivity hostActivity) {
        if (!hostActivity.prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
            if (admobInterstitial != null) {
                admobInterstitial.show(hostActivity);
            } else if (hostActivity.canProceed) {
                hostActivity.openNextScreen();
            }
        } else if (hostActivity.canProceed) {
            hostActivity.openNextScreen();
        }
    }

    /**
     * Unlike the AdMob helper, this waits until isReady() is true. An empty package interstitial
     * id, or an ad that is not ready, routes onward only when canProceed is true.
     */
    public static void showMopubInterstitial(LaunchActivity hostActivity) {
        if (hostActivity.prefs.getPackageInterstitial().equalsIgnoreCase("")) {
            if (hostActivity.canProceed) {
                hostActivity.openNextScreen();
            }
        }
        else {
            if (hostActivity.mopubInterstitial != null && hostActivity.mopubInterstitial.isReady())
            { hostActivity.mopubInterstitial.show(); } else if (hostActivity.canProceed)
            { hostActivity.openNextScreen(); }
        }
    }

    /**
     * The guard only covers an ad that has already loaded. A load still in flight is not tracked,
     * so two calls before it completes start two loads.
     */
    public void loadAppOpenAd() {
        if (appOpenAd != null) {
            return;
        }
        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                LaunchActivity.this.appOpenAd = appOpenAd;
                // If config has not arrived yet, the ad is only stored in appOpenAd and nothing is
                // shown here.
                if (configLoaded && !appOpenShown) {
                    appOpenShown = true;
                    showAppOpenAd();
                }
            }

            // A load failure does nothing here, so nothing in this class routes onward from it.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this, prefs.getGfs1(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
    }

    /**
     * If an ad is already showing or none has loaded, this falls back to dismissing the dialog and
     * moving on at once.
     */
    public void showAppOpenAd() {
        if (adShowing || appOpenAd == null) {
            loadingDialog.dismissLoading();
            openNextScreen();
            return;
        }
        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError err) {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                loadingDialog.dismissLoading();
                // The ad and the flag are cleared before routing, so a later showAppOpenAd call
                // takes the fallback path.
                appOpenAd = null;
                adShowing = false;
                openNextScreen();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Because adShowing is static, a second showAppOpenAd call while this ad is on
                // screen routes onward instead of showing it again.
                adShowing = true;
            }
        };
        appOpenAd.setFullScreenContentCallback(callback);
        appOpenAd.show(this);
    }

    /**
     * canProceed is cleared first so that guarded ad callbacks firing later do not route a second
     * time. finish removes this screen from the back stack.
     */
    public final void openNextScreen() {
        canProceed = false;
        // firsttime defaults to true when absent, and this class never writes it, so it stays on
        // the MyPriActivity path until something else sets it to false.
        Boolean firstTime = prefs.prefs.getBoolean("firsttime", true);
        if (firstTime) {
            Intent intent = new Intent(context, MyPriActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(context, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
