/*
 * Splash screen that loads a cached list of promoted apps into a horizontal carousel, preloads
 * interstitial and native ads, and starts call setup, all during onCreate. A tap handled by
 * onClick checks runtime permissions, then showAdOrNext decides from AppPrefs whether to show an
 * interstitial first. The display ad type string selects the ad path: "0" or "2", "1", "3" or "4",
 * each gated by its own non-empty unit id. Whichever path runs, openNextScreen picks HomeActivity
 * or ComingActivity from the stored "ads_id" value. The activity registers with EventBus in
 * onResume and unregisters in onStop, so sticky RewardState events arrive only while it is
 * resumed.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.gson.Gson;
import com.mopub.mobileads.MoPubInterstitial;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.home.activity.HomeActivity;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.PjSipManager;
import freecall.unlimitedcalls.freephonecall.model.RadioModel;
import freecall.unlimitedcalls.freephonecall.model.posters;

import app.more.adapter.MainMoreAppAdapter;
import app.rewards.ads.RewardState;
import i.a.a.b.g.splash.SplashNativeAdListener;
import i.a.a.b.g.splash.SplashOpenUrlClickListener;
import i.a.a.b.g.splash.SplashDialogClickListener;
import i.a.a.b.g.splash.GmsNativeAdLoadedListener;
import i.a.a.b.g.splash.SplashAdListener;
import app.ads.PromoBannerHelper;
import app.ads.InterstitialAdManager;
import app.ads.NetworkChecker;
import app.ads.AdLoadCallback;
import app.ads.AdShowCallback;
import app.ads.AppPrefs;
import app.ads.RecyclerItemClickListener;
import app.ads.FbInterstitialManager;
import app.ads.LoginTimeChecker;
import app.ads.FbAdLoadCallback;
import app.ads.LoadingDialog;
import app.ads.AdManager;
import app.util.common.AppLogger;
import app.call.basecall.ui.BaseCallActivity;
import app.core.SdkInitializer;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动界面
 */
public class SplashActivity extends BaseCallActivity {
    public static final int NO_INDEX = 0;
    public ImageView startImage;
    public RecyclerView moreAppsRecycler;
    /**
     * Every app parsed by LoadRadioListTask; the carousel adapter and the item click handler both
     * read this list by position.
     */
    public ArrayList<RadioModel> appList = new ArrayList<>();
    /**
     * Only apps whose "posters" array is non-empty; the whole list is saved as JSON under
     * "posterlist".
     */
    public ArrayList<RadioModel> posterList = new ArrayList<>();
    /**
     * Only apps with a non-empty "backgroung" value; the whole list is saved as JSON under
     * "backlist".
     */
    public ArrayList<RadioModel> backgroundList = new ArrayList<>();
    /**
     * Created in onCreate before anything reads it, because the ad, navigation and loading paths
     * all query it.
     */
    public AppPrefs prefsManager;
    public ImageView primaryImage;
    public ImageView shareImage;
    public RelativeLayout nativeShowLayout;
    public NativeAd facebookNativeAd;
    public NativeAdLayout facebookNativeAdLayout;
    public com.google.android.gms.ads.nativead.NativeAd gmsNativeAd;
    /**
     * One shared dialog, shown while the list loads and for the two seconds before an
     * interstitial.
     */
    public LoadingDialog loadingDialog;
    public NetworkChecker connectionChecker;
    /**
     * Fills nativeQqLayout and nativeImage when ad type "4" has a non-empty afsThree id.
     */
    public PromoBannerHelper promoBannerHelper;
    public RelativeLayout nativeQqLayout;
    public ImageView nativeImage;
    public LinearLayout nativeContainer;
    //To get random number
    public int randomMax, randomIndex;
    //QQ dialog backgrounds
    public int[] dialogBackgrounds = new int[]{
            R.drawable.qr8,
            R.drawable.qr9};
    //QQ dialog close Images
    public int[] dialogCloseImages = new int[]{
            R.drawable.close8,
            R.drawable.close9};

    /**
     * startImage is assigned only here, so this must run before onCreate makes it visible.
     */
    @Override
    public void initData() {
        startImage = findViewById(R.id.tv_splash_get_start);
    }

    /**
     * Layout resource this activity reports to BaseCallActivity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Binds appList to the carousel. Called only when the list is non-empty, either after parsing
     * or when it is already filled at startup.
     */
    public final void setupRecycler() {
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(SplashActivity.this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal with reverseLayout false, so items run left to right in list order.
        moreAppsRecycler.setLayoutManager(horizontalLayoutManager);
        MainMoreAppAdapter moreAppsAdapter = new MainMoreAppAdapter(SplashActivity.this, appList);
        moreAppsRecycler.setAdapter(moreAppsAdapter);
    }

    /**
     * Parses the JSON string cached under "myresult" off the main thread, fills the three lists,
     * then binds the carousel on the main thread.
     */
    public class LoadRadioListTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the raw cached JSON. Empty means no apps have been cached yet, and nothing is
         * parsed.
         */
        public String resultJson = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {

            // Reads from the prefs held by prefsManager, so onCreate must have created it before
            // execute() is called.
            resultJson = prefsManager.prefs.getString("myresult", "");

            if (resultJson != null) {
                if (!resultJson.equalsIgnoreCase("")) {
                    try {
                        // Any missing key or wrong type throws into the catch below, which ends
                        // the loop. Apps added before the failure stay in the lists. For example,
                        // with three objects where the second lacks "posters", appList holds only
                        // the first.
                        JSONArray appArray = new JSONArray(resultJson);
                        for (int i = 0; i < appArray.length(); i++) {
                            JSONObject object = appArray.getJSONObject(i);
                            RadioModel app = new RadioModel();
                            app.app_name = object.getString("app_name");
                            app.app_link = object.getString("app_link");
                            app.package_name = object.getString("package_name");
                            app.logo = object.getString("app_logo");
                            // The key is read exactly as spelled; getString throws if it is
                            // absent, which stops parsing.
                            String background = object.getString("backgroung");

                            JSONArray posterArray = object.getJSONArray("posters");
                            // An empty posters array skips this block, so that app is left out of
                            // posterList but can still join appList.
                            if (posterArray != null && posterArray.length() > 0) {
                                ArrayList<posters> posterLinks = new ArrayList<>();
                                for (int j = 0; j < posterArray.length(); j++) {
                                    JSONObject posterObject = posterArray.getJSONObject(j);
                                    posters poster = new posters();
                                    poster.poster_link = posterObject.getString("poster_link");
                                    posterLinks.add(poster);
                                }
                                app.posters = posterLinks;
                                // The same RadioModel instance can also appear in backgroundList
                                // and always appears in appList.
                                posterList.add(app);

                                //prefs data
                                SharedPreferences.Editor posterEditor = PreferenceManager
                                        .getDefaultSharedPreferences(prefsManager.context).edit();
                                // Rewrites the full list each time an app is added, so after n
                                // poster apps the stored value holds all n.
                                posterEditor.putString("posterlist", new Gson().toJson(posterList));
                                posterEditor.apply();
                            }

                            // An empty string counts as no background, and the app stays out of
                            // backgroundList.
                            if (background != null) {
                                if (!background.equalsIgnoreCase("")) {
                                    app.backgroung = background;
                                    backgroundList.add(app);

                                    //prefs data
                                    SharedPreferences.Editor backgroundEditor = PreferenceManager
                                            .getDefaultSharedPreferences(prefsManager.context).edit();
                                    // Written the same way as "posterlist", serializing the whole
                                    // list after each addition.
                                    backgroundEditor.putString("backlist", new Gson().toJson(backgroundList));
                                    backgroundEditor.apply();
                                }
                            }
                            // Added last, after the poster and background checks, so appList keeps
                            // the JSON array order.
                            appList.add(app);
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed. onPostExecute still runs and shows
                        // whatever was parsed before it.
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the main thread, so touching the dialog and the RecyclerView here is allowed.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Pairs with the showLoading call in onCreate, whether or not parsing succeeded.
            loadingDialog.dismissLoading();
            // With zero apps no adapter is set and the carousel stays empty.
            if (appList.size() != 0) {
                setupRecycler();
            }
        }
    }

    /**
     * Decides whether an interstitial precedes navigation, using the click limit and the display
     * ad type from AppPrefs.
     */
    public void showAdOrNext() {
        // Inherited from BaseCallActivity; runs on every pass, before any ad decision.
        registerUser();

        // Below the limit, no ad shows and the click count is updated instead. At or above it, the
        // ad type picks which unit id must be non-empty.
        if (prefsManager.isClickLimitReached()) {
            // Types "0" and "2" share one path keyed on the fbInr id.
            if (prefsManager.getDisplayAdType().equalsIgnoreCase("0") || prefsManager.getDisplayAdType().equalsIgnoreCase("2")) {
                if (!prefsManager.getFbInr().equalsIgnoreCase("")) {
                    showInterstitialAd();
                } else {
                    openNextScreen();
                }
            } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("1")) {
                // For example, type "1" with an empty interstitial id goes straight to
                // openNextScreen with no loading delay.
                if (!prefsManager.getInterstitialAdsId().equalsIgnoreCase("")) {
                    showInterstitialAd();
                } else {
                    openNextScreen();
                }
            } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("3")) {
                // Type "3" is gated on the packageInterstitial id.
                if (!prefsManager.getPackageInterstitial().equalsIgnoreCase("")) {
                    showInterstitialAd();
                } else {
                    openNextScreen();
                }
            } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("4")) {
                // Type "4" is gated on afsTwo and shows the in-app dialog built in
                // showInterstitialAd, not a network ad.
                if (!prefsManager.getAfsTwo().equalsIgnoreCase("")) {
                    showInterstitialAd();
                } else {
                    openNextScreen();
                }
            } else {
                // Any other type value skips ads entirely.
                openNextScreen();
            }
        } else {
            // The false argument is passed for a forward navigation; onBackPressed passes true.
            prefsManager.updateClickCount(false);
            openNextScreen();
        }


    }

    // Display the selected network's interstitial ad, then open the next screen
    public final void showInterstitialAd() {
        // The loading dialog covers the two-second wait set by postDelayed below.
        loadingDialog.showLoading();

        // A Handler created with no Looper argument binds to the calling thread, which is the UI
        // thread when called from a click or the permission callback, so the Runnable can touch
        // views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissed before any ad or dialog appears, so the two never overlap.
                loadingDialog.dismissLoading();

                // Display the ad of the selected network
                if (prefsManager.getDisplayAdType().equalsIgnoreCase("0") || prefsManager.getDisplayAdType().equalsIgnoreCase("2")) {
                    // Checked again after the delay, with the same type and id pairs as
                    // showAdOrNext.
                    if (!prefsManager.getFbInr().equalsIgnoreCase("")) {
                        // Asks the manager for its interstitial and passes a callback. When the
                        // manager calls onSuccess, the next screen opens; onAdFailed does nothing
                        // here.
                        com.facebook.ads.InterstitialAd interstitialAd
                                = FbInterstitialManager.getOrLoadInterstitial(new FbAdLoadCallback() {
                            @Override
                            public boolean onSuccess() {
                                openNextScreen();
                                return false;
                            }

                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }
                        });
                        // A null result means no ad is shown by this line.
                        if (interstitialAd != null) {
                            interstitialAd.show();
                        }
                    } else {
                        openNextScreen();
                    }
                } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("1")) {
                    // Same pattern with the Google Mobile Ads InterstitialAd, which needs this
                    // activity to show.
                    if (!prefsManager.getInterstitialAdsId().equalsIgnoreCase("")) {
                        final InterstitialAd mInterstitialAd
                                = InterstitialAdManager.getOrLoadInterstitial(new AdLoadCallback() {
                            @Override
                            public boolean onSuccess() {
                                openNextScreen();
                                return false;
                            }

                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }
                        });
                        // Showing a null ad is skipped.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(SplashActivity.this);
                        }
                    } else {
                        openNextScreen();
                    }
                } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("3")) {
                    // For type "3", AdManager also receives this activity along with the callback.
                    if (!prefsManager.getPackageInterstitial().equalsIgnoreCase("")) {
                        // onSuccess opens the next screen and onAdFailed does nothing, matching
                        // the other networks.
                        MoPubInterstitial moPubInterstitial
                                = AdManager.getInterstitial(new AdShowCallback() {
                            @Override
                            public boolean onSuccess() {
                                openNextScreen();
                                return false;
                            }

                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }
                        }, SplashActivity.this);
                        // Only a non-null MoPubInterstitial is shown.
                        if (moPubInterstitial != null) {
                            moPubInterstitial.show();
                        }
                    } else {
                        openNextScreen();
                    }
                } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("4")) {
                    // Type "4" shows a full-screen dialog whose background and close image come
                    // from the two drawable arrays.
                    if (!prefsManager.getAfsTwo().equalsIgnoreCase("")) {
                        // A full-screen theme combined with a transparent window background lets
                        // the layout's own background fill the screen.
                        final Dialog dialog = new Dialog(SplashActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Not cancelable, so the back key cannot dismiss it; cancelBtn's listener
                        // receives the dialog instance.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_qq3);
                        //for background
                        randomMax = 1;

                        // nextInt(randomMax + 1) with randomMax 1 returns 0 or 1. Both arrays have
                        // two entries, so the index is always in range; raising randomMax requires
                        // longer arrays.
                        final Random random = new Random();

                        //random number
                        randomIndex = random.nextInt(randomMax + 1);

                        // The root layout is both the randomized background and the click target
                        // handled by SplashOpenUrlClickListener.
                        final RelativeLayout dialogLayout = dialog.findViewById(R.id.relmain);

                        //Load qq dialog background
                        dialogLayout.setBackgroundResource(dialogBackgrounds[randomIndex]);

                        final TextView cancelBtn = dialog.findViewById(R.id.close_btn);
                        final TextView closeImage = dialog.findViewById(R.id.close_img);
                        // Uses the same randomIndex as the background, so background and close
                        // image stay paired.
                        closeImage.setBackgroundResource(dialogCloseImages[randomIndex]);
                        Animation anim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.blink);
                        closeImage.startAnimation(anim);
                        // Tapping anywhere on the dialog body goes to this listener, separate from
                        // the close button.
                        dialogLayout.setOnClickListener(new SplashOpenUrlClickListener(SplashActivity.this));
                        // The listener gets the dialog instance, which lets it act on this
                        // particular dialog.
                        cancelBtn.setOnClickListener(new SplashDialogClickListener(SplashActivity.this, dialog));

                        // openNextScreen is not called on this path; moving on is left to the two
                        // click listeners.
                        dialog.show();
                    } else {
                        openNextScreen();
                    }
                } else {
                    openNextScreen();
                }
            }

        }, 2000);
    }

    /**
     * Starts the next screen without finishing the splash, so it stays on the back stack.
     */
    public final void openNextScreen() {
        // A stored "ads_id" of exactly "0", case ignored, leads to HomeActivity; any other value,
        // including a missing one (default ""), leads to ComingActivity.
        if (prefsManager.prefs.getString("ads_id", "").equalsIgnoreCase("0")) {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, ComingActivity.class));
        }
    }

    /**
     * Back leaves for More_Activity instead of closing the app, and this activity then finishes.
     */
    @Override
    public void onBackPressed() {
        // The true argument marks a back press, unlike the false passed in showAdOrNext.
        prefsManager.updateClickCount(true);
        Intent intent = new Intent(SplashActivity.this, More_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Click handler for the start control. The Android version decides which permissions count and
     * which request code is used.
     */
    public void onClick(View view) {
        // Each value is either PERMISSION_GRANTED or PERMISSION_DENIED for this context.
        int ReadPermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.READ_EXTERNAL_STORAGE");
        int WritePermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int RecordAudioPermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.RECORD_AUDIO");
        int ReadPhoneStatePermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.READ_PHONE_STATE");
        int ReadSmsPermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.READ_SMS");

        // permissions are requested only while every one of them is denied
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up, write storage is neither checked nor requested. Example: only
            // RECORD_AUDIO granted on API 33, so the flow continues to showAdOrNext.
            if (ReadPermission == PackageManager.PERMISSION_GRANTED ||
                    RecordAudioPermission == PackageManager.PERMISSION_GRANTED ||
                    ReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED ||
                    ReadSmsPermission == PackageManager.PERMISSION_GRANTED) {
                showAdOrNext();
            } else {
                // Request code 1011 marks this API 30+ request. onRequestPermissionsResult handles
                // it by version, not by code.
                ActivityCompat.requestPermissions
                        (SplashActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_SMS}, 1011);
            }

        } else {
            // Runtime permission requests exist only from API 23, so older versions skip straight
            // to the ad flow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ReadPermission == PackageManager.PERMISSION_GRANTED ||
                        WritePermission == PackageManager.PERMISSION_GRANTED ||
                        RecordAudioPermission == PackageManager.PERMISSION_GRANTED ||
                        ReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED ||
                        ReadSmsPermission == PackageManager.PERMISSION_GRANTED) {
                    showAdOrNext();
                } else {
                    // Request code 1001 is the one onRequestPermissionsResult checks on pre-30
                    // versions.
                    ActivityCompat.requestPermissions
                            (SplashActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_SMS}, 1001);
                }
            } else {
                // Below API 23, permissions are granted at install, so no check is needed.
                showAdOrNext();
            }
        }
    }

    /**
     * Called after the base class onCreate. It wires views, helpers, SDK setup, ad preloads, the
     * native ad slot, click listeners and list loading, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        moreAppsRecycler = findViewById(R.id.moreapprec);
        primaryImage = findViewById(R.id.imgpri);
        shareImage = findViewById(R.id.imgshare);
        nativeShowLayout = findViewById(R.id.nativeshow);
        // The loading dialog, network checker and prefs must exist before the native ad block and
        // list loading below use them.
        loadingDialog = new LoadingDialog(SplashActivity.this);
        connectionChecker = new NetworkChecker(SplashActivity.this);
        prefsManager = new AppPrefs(SplashActivity.this);

        // SDK setup, SIP initialization and the login time check all run on every launch of this
        // screen.
        SdkInitializer.initialize();

        PjSipManager.initialSip();
        LoginTimeChecker.checkLoginTimeChanged();

        // Depends on startImage already being set by initData.
        startImage.setVisibility(View.VISIBLE);

        // A sticky String event; it stays in EventBus until removed, and onMessageEvent clears all
        // sticky events.
        EventBus.getDefault().postSticky("JumpToSet");
        // preload interstitial ads
        InterstitialAdManager.loadInterstitial();
        FbInterstitialManager.loadInterstitial();
        // The static activity reference is set before AdManager loads, and
        // AdManager.getInterstitial also receives this activity later.
        AdManager.activity=this;
        AdManager.loadInterstitial();
        // Container that AdManager.loadNative fills for ad type "3".
        nativeContainer = findViewById(R.id.lin_native);

        promoBannerHelper = new PromoBannerHelper(SplashActivity.this);
        nativeQqLayout = findViewById(R.id.rel_nqq);
        nativeImage = findViewById(R.id.img_ntv);
        // native ad
        if (prefsManager.prefs.getString("is_native", "").equalsIgnoreCase("0")) {
            // This block runs only when the "is_native" pref equals "0". The ad type then picks
            // one native source, each gated by its own non-empty id.
            if (prefsManager.getDisplayAdType().equalsIgnoreCase("0") || prefsManager.getDisplayAdType().equalsIgnoreCase("2")) {
                if (!prefsManager.getFbNtv().equalsIgnoreCase("")) {
                    nativeShowLayout.setVisibility(View.VISIBLE);
                    // Built with the fbNtv placement id; loading happens through the config with
                    // SplashNativeAdListener attached.
                    facebookNativeAd = new NativeAd(SplashActivity.this, prefsManager.getFbNtv());
                    // Set a listener to get notified on changes or when the user interact with the ad.
                    NativeAdListener nativeAdListener = new SplashNativeAdListener(SplashActivity.this);
                    NativeAd.NativeAdLoadConfigBuilder nativeAdLoadConfigBuilder = facebookNativeAd.buildLoadAdConfig();
                    NativeAd.NativeLoadAdConfig nativeAdLoadConfig = nativeAdLoadConfigBuilder.withAdListener(nativeAdListener).build();
                    facebookNativeAd.loadAd(nativeAdLoadConfig);
                }
            } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("1")) {
                if (!prefsManager.getNativeAd().equalsIgnoreCase("")) {
                    // The Facebook slot is hidden for this type; the AdLoader result goes to
                    // GmsNativeAdLoadedListener.
                    nativeShowLayout.setVisibility(View.GONE);
                    if (!prefsManager.getNativeAd().equalsIgnoreCase("")) {
                        // The loader targets the unit id from getNativeAd; load events also go to
                        // SplashAdListener.
                        AdLoader.Builder builder = new AdLoader.Builder(SplashActivity.this, prefsManager.getNativeAd());
                        builder.forNativeAd(new GmsNativeAdLoadedListener(SplashActivity.this));
                        // Video ads start unmuted.
                        VideoOptions videoOptions = new VideoOptions.Builder()
                                .setStartMuted(false)
                                .build();

                        // The unmuted video setting reaches the loader only through these options.
                        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                .setVideoOptions(videoOptions)
                                .build();

                        builder.withNativeAdOptions(adOptions);

                        AdLoader adLoader = builder.withAdListener(new SplashAdListener(SplashActivity.this))
                                .build();
                        // Begin loading your ad/ads here.
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }

            } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("3")) {
                // Type "3" hides the shared slot and lets AdManager fill nativeContainer.
                if (!prefsManager.getPackageMnative().equalsIgnoreCase("")) {
                    nativeShowLayout.setVisibility(View.GONE);
                    AdManager.loadNative(SplashActivity.this, nativeContainer);
                }
            } else if (prefsManager.getDisplayAdType().equalsIgnoreCase("4")) {
                // Type "4" always hides the native slot; the promo banner appears only when
                // afsThree is non-empty.
                nativeShowLayout.setVisibility(View.GONE);
                if (!prefsManager.getAfsThree().equalsIgnoreCase("")) {
                    nativeQqLayout.setVisibility(View.VISIBLE);
                    promoBannerHelper.showBanner(nativeQqLayout, nativeImage);
                }
            }
        }

        // Shares a plain-text description plus a store link built from this app's package name
        // through the system chooser.
        shareImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An implicit ACTION_SEND intent, so the chooser lists every app that accepts
                // text/plain.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // getPackageName() makes the link point at whichever build is running.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Free Call : 2nd phone number & free private call"
                        + "\n"
                        + "This app can help you to contact your India friends," +
                        " to any mobile & landline, even if they have no network access. " +
                        " Check below link" + "\n" + " http://play.google.com/store/apps/details?id="
                        + getPackageName());
                sendIntent.setType("text/plain");
                // createChooser shows the picker each time instead of reusing a default handler.
                startActivity(Intent.createChooser(sendIntent, "share"));
            }
        });

        // Opens the privacy policy URL from prefs; nothing happens when it is empty.
        primaryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!prefsManager.getPrivacyPolicyLink().equalsIgnoreCase("")) {
                    // With no app able to view the URL, the exception is swallowed and the tap has
                    // no effect.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(prefsManager.getPrivacyPolicyLink())));
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        //add item clicklistener on recycler over here
        moreAppsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    // The position indexes appList, the same list the adapter shows, so item order
                    // and link order match.
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(appList.get(position).app_link)));
                } catch (android.content.ActivityNotFoundException anfe) {
                }
            }
        }));

        // Offline, nothing loads, the loading dialog is never shown and the carousel stays without
        // an adapter.
        if (connectionChecker.isNetworkAvailable()) {
            // Parsing runs only when appList is empty, so items already present are not added
            // twice.
            if (appList.size() == 0) {
                loadingDialog.showLoading();
                // The task's onPostExecute dismisses this dialog.
                new LoadRadioListTask().execute();
            } else {
                // appList already has items, so it is bound without parsing again.
                setupRecycler();
            }
        }
    }

    /**
     * Sticky delivery hands over the latest RewardState as soon as register runs in onResume, on
     * the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RewardState event) {
        // The local is null, so the log line prints "null" before the static
        // RewardState.eventName.
        final String eventName = null;
        AppLogger.info("SplashActivity", "onMessageEvent" + eventName + " " + RewardState.eventName);
        // Clears every sticky event, including the "JumpToSet" string posted in onCreate, not just
        // RewardState.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Only the superclass runs, so this activity does not act on the new intent here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Handles both request codes. On API 30+, any one grant continues the flow and all denied asks
     * again with code 1011.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        int ReadPermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.READ_EXTERNAL_STORAGE");
        int WritePermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int RecordAudioPermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.RECORD_AUDIO");
        int ReadPhoneStatePermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.READ_PHONE_STATE");
        int ReadSmsPermission = ContextCompat.checkSelfPermission(SplashActivity.this, "android.permission.READ_SMS");

        // permissions are requested again only while every one of them is denied
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Same grant test as onClick for API 30+, without write storage.
            if (ReadPermission == PackageManager.PERMISSION_GRANTED ||
                    RecordAudioPermission == PackageManager.PERMISSION_GRANTED ||
                    ReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED ||
                    ReadSmsPermission == PackageManager.PERMISSION_GRANTED) {
                showAdOrNext();
            } else {
                ActivityCompat.requestPermissions
                        (SplashActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_SMS}, 1011);
            }

        } else {
            // Before API 30, only code 1001 is rechecked. The re-request also uses 1001, so
            // repeated denials return here.
            if (requestCode == 1001) {
                if (ReadPermission == PackageManager.PERMISSION_GRANTED ||
                        WritePermission == PackageManager.PERMISSION_GRANTED ||
                        RecordAudioPermission == PackageManager.PERMISSION_GRANTED ||
                        ReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED ||
                        ReadSmsPermission == PackageManager.PERMISSION_GRANTED) {
                    showAdOrNext();
                } else {
                    ActivityCompat.requestPermissions
                            (SplashActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_SMS}, 1001);
                }
            } else {
                // Any other request code on pre-30 versions goes straight to the ad flow.
                showAdOrNext();
            }
        }
    }

    /**
     * Registers on each resume; the isRegistered guard avoids the error EventBus raises when
     * registering twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Needed because onStop unregisters, and the activity can resume again afterwards.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters on every stop, which is why onResume registers again.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Balances the registration done in onResume for each resume and stop cycle.
        EventBus.getDefault().unregister(this);
    }
}
