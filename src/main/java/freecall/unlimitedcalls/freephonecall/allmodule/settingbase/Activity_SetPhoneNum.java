/*
 * Lets the user enter a phone number with a country picker, checks it, and sends it with the
 * current user's SIP identity to a server, with ad display woven around the submit and back
 * actions. initData builds the config and helper objects, wires the views and loads a banner or
 * native ad for the configured network. initObservers reads countryCodePicker, which initData
 * assigns, so initData must run first. A tap on submit either submits at once or goes through
 * showAdThenSubmit, whose delayed interstitial calls submitPhoneNumber from its success callback.
 * Click counters kept in AppPrefs decide when ads and the exit promo appear.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.settingbase;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.hbb20.CountryCodePicker;
import com.mopub.mobileads.MoPubInterstitial;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.R;

import app.core.SdkInitializer;

import app.phone.setting.DialogDismissClickListener;
import app.phone.setting.OpenChromeClickListener;
import app.phone.setting.SetPhoneBannerAdListener;
import app.phone.setting.SetPhoneAdListener;
import app.phone.setting.SetPhoneNativeAdListener;
import app.phone.setting.PhoneNumberSavedObserver;
import i.a.a.b.f.viewmodel.PhoneNumberObserver;
import i.a.a.b.f.viewmodel.PhoneNumberViewModel;
import app.ads.PromoBannerHelper;
import app.ads.InterstitialAdManager;
import app.ads.AdLoadCallback;
import app.ads.AdShowCallback;
import app.ads.AppPrefs;
import app.ads.FbInterstitialManager;
import app.ads.FbAdLoadCallback;
import app.ads.LoadingDialog;
import app.ads.AdManager;
import app.ads.PromoDialog;
import app.call.basecall.ui.BaseCallActivity;
import app.crypto.ResponseDecryptor;
import app.network.QueryParamInterceptor;
import app.util.common.DialogUtil;
import app.util.common.UserInfoHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

/**
 * Ad networks are selected by config.getDisplayAdType(): "0" uses Facebook, "1"/"2" AdMob, "3"
 * MoPub and "4" the app's own promo images. An empty unit ID for the chosen network means no ad is
 * shown.
 */
@SuppressLint({"ResourceType"})
public class Activity_SetPhoneNum extends BaseCallActivity {
    public static final int DEFAULT_INDEX = 0;
    public CountryCodePicker countryCodePicker;
    public EditText phoneNumInput;
    public RelativeLayout qqLayout, bannerLayout;
    // Promo images for the full-screen dialog, indexed by randomIndex, which showAdThenSubmit
    // keeps in the range 0 to 2 to match these three entries.
    public int[] qaImageIds = {R.drawable.qa1, R.drawable.qa2, R.drawable.qa3};
    public TextView submitButton;
    public PhoneNumberViewModel viewModel;
    public TemplateView templateView;
    public LinearLayout ntvBannerLayout;
    public LinearLayout mobLayout;
    public AppPrefs config;
    public LoadingDialog loadingDialog;
    public PromoBannerHelper bannerHelper;
    public PromoDialog exitDialog;

    // Lower-case ISO country code of the SIM, kept from initObservers and upper-cased there before
    // the region lookup.
    public String simCountryIso;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_phonenumber;
    }


    // Validation is delegated to DialogUtil with the full number and the region. For example, code
    // "+44" plus typed "7700900123" gives "+447700900123", checked against region "GB". The typed
    // text is not trimmed here.
    public boolean isPhoneNumValid() {
        return DialogUtil.isValidNumber(this.countryCodePicker.getSelectedCountryCodeWithPlus() + this.phoneNumInput.getText().toString(), this.countryCodePicker.getSelectedCountryNameCode());
    }

    // A loading dialog is shown for a fixed 2000 ms before the interstitial is chosen. Submission
    // then runs from the ad's onSuccess callback, or directly when the network has no unit ID or
    // the ad type is unknown.
    public final void showAdThenSubmit() {
        loadingDialog.showLoading();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissLoading();
                if (config.getDisplayAdType().equalsIgnoreCase("0")) {
                    if(!config.getFbInr().equalsIgnoreCase("")){
                        // The manager returns an interstitial or null. The number is submitted
                        // only from onSuccess, not right after show.
                        InterstitialAd fbInterstitial = FbInterstitialManager.getOrLoadInterstitial(new FbAdLoadCallback() {
                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }

                            @Override
                            public boolean onSuccess() {
                                submitPhoneNumber();
                                return false;
                            }
                        });

                        // show is called only when an interstitial came back.
                        if (fbInterstitial != null)
                            fbInterstitial.show();
                    }
                    else  {
                        submitPhoneNumber();
                    }
                } else if (config.getDisplayAdType().equalsIgnoreCase("1")||config.getDisplayAdType().equalsIgnoreCase("2")) {
                    if(!config.getInterstitialAdsId().equalsIgnoreCase("")){
                        // Same pattern as the Facebook branch, but the AdMob interstitial needs
                        // the activity to show itself.
                        com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd = InterstitialAdManager.getOrLoadInterstitial(new AdLoadCallback() {
                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }

                            @Override
                            public boolean onSuccess() {
                                submitPhoneNumber();
                                return false;
                            }
                        });
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(Activity_SetPhoneNum.this);
                        }
                    }else{
                        submitPhoneNumber();
                    }
                } else  if (config.getDisplayAdType().equalsIgnoreCase("3")) {
                    if(!config.getPackageInterstitial().equalsIgnoreCase("")){
                        // The MoPub variant takes the activity as a second argument and is shown
                        // only when non-null.
                        MoPubInterstitial moPubInterstitial = AdManager.getInterstitial(new AdShowCallback() {
                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }

                            @Override
                            public boolean onSuccess() {
                                submitPhoneNumber();
                                return false;
                            }
                        }, Activity_SetPhoneNum.this);

                        if (moPubInterstitial != null) {
                            moPubInterstitial.show();
                        }
                    }else {
                        submitPhoneNumber();
                    }
                } else if (config.getDisplayAdType().equalsIgnoreCase("4")) {
                    if(!config.getAfsTwo().equalsIgnoreCase("")){
                        // nextInt(randomMax + 1) with randomMax 2 yields 0, 1 or 2, one for each
                        // entry in qaImageIds.
                        randomMax = 2;
                        randomIndex = new Random().nextInt(randomMax + 1);

                        showQQ();
                    }else  {
                        submitPhoneNumber();
                    }
                }
                else {
                    submitPhoneNumber();
                }
            }
        }, 2000);
    }

    // Checks in order for empty input, then a valid number, and shows a message dialog for either
    // failure; only a valid number reaches the network call.
    public final void submitPhoneNumber() {
        if (TextUtils.isEmpty(this.phoneNumInput.getText())) {
            DialogUtil.showMessageDialog(this, null, null, R.string.empty_phone_num_tip);
        } else if (isPhoneNumValid()) {
            // The number is sent in "00" form, not "+": country code 44 and input " 7700900123 "
            // become "00447700900123" after trimming.
            String validPhoneNum = "00" + this.countryCodePicker.getSelectedCountryCode() + this.phoneNumInput.getText().toString().trim();
            this.loadingDialog.showLoading();
            // Carries the result from PhoneNumberObserver to the UI observer registered below.
            MutableLiveData data = new MutableLiveData<>();
            // The request runs on the io scheduler. Because map comes after observeOn,
            // ResponseDecryptor decodes the response on the main thread before PhoneNumberObserver
            // gets it.
            SdkInitializer.createApi(ApiParams.url("https://www.service.example/"), SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                    .submitSipPhone("setphone", UserInfoHolder.SingletonHolder.INSTANCE.userInfo.sip, validPhoneNum).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResponseDecryptor())
                    .subscribe(new PhoneNumberObserver(this.viewModel, data));
            // The observer is bound to this activity's lifecycle and gets the number as sent, so
            // it can act on the saved value.
            data.observe(this, new PhoneNumberSavedObserver(this, validPhoneNum));
        } else {
            DialogUtil.showMessageDialog(this, null, null, R.string.phone_num_invalid);
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press counts a click before the limit check, whichever branch follows.
        config.updateClickCount(true);
        if (config.isBackClickLimitReached()) {
            // At the back limit the exit promo shows only if a promo image is configured;
            // otherwise the screen just closes.
            if (!config.getQueueImage2().equalsIgnoreCase("")) {
                exitDialog.showPromo(this);
            } else {
                finish();
            }
        } else {
            // The back counter advances only while below the limit.
            config.updateBackClickCount();
            finish();
        }
    }

    // Handles the close icon and the submit button; other views are ignored.
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_set_close) {
            onBackPressed();
        } else if (id == R.id.tv_set_phone_num_btn) {
            // At the click limit the same per-network unit-ID checks as in showAdThenSubmit run
            // first, so the 2000 ms wait is skipped when no ad could be shown.
            if (config.isClickLimitReached()) {
                if (config.getDisplayAdType().equalsIgnoreCase("0")) {
                    if(!config.getFbInr().equalsIgnoreCase("")) {
                        showAdThenSubmit();
                    }else{
                        submitPhoneNumber();
                    }
                } else if(config.getDisplayAdType().equalsIgnoreCase("1")||config.getDisplayAdType().equalsIgnoreCase("2")){
                    if(!config.getInterstitialAdsId().equalsIgnoreCase("")) {
                        showAdThenSubmit();
                    }else{
                        submitPhoneNumber();
                    }
                }else if(config.getDisplayAdType().equalsIgnoreCase("3")){
                    if(!config.getPackageInterstitial().equalsIgnoreCase("")) {
                        showAdThenSubmit();
                    }else{
                        submitPhoneNumber();
                    }
                }else if(config.getDisplayAdType().equalsIgnoreCase("4")){
                    if(!config.getAfsTwo().equalsIgnoreCase("")) {
                        showAdThenSubmit();
                    }else{
                        submitPhoneNumber();
                    }
                } else  {
                    submitPhoneNumber();
                }
            } else {
                // Below the limit the click is counted and the number submitted without any ad.
                config.updateClickCount(false);
                submitPhoneNumber();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders scopes the view model to this activity, so the same instance comes
        // back after configuration changes.
        this.viewModel = ViewModelProviders.of(this).get(PhoneNumberViewModel.class);
    }

    @Override
    public void initObservers() {
        this.simCountryIso = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        // The phone library maps the region to its calling code, e.g. "gb" becomes "GB" and then
        // 44, which preselects the picker.
        this.countryCodePicker.setCountryForPhoneCode(DialogUtil.getPhoneUtil().getCountryCodeForRegion(this.simCountryIso.toUpperCase()));
    }

    @Override
    public void initData() {
        // These helpers are created first because every ad branch below reads config.
        config = new AppPrefs(Activity_SetPhoneNum.this);
        loadingDialog = new LoadingDialog(Activity_SetPhoneNum.this);
        bannerHelper = new PromoBannerHelper(Activity_SetPhoneNum.this);
        exitDialog = new PromoDialog(Activity_SetPhoneNum.this);

        templateView = findViewById(R.id.my_template);
        ntvBannerLayout = findViewById(R.id.ntvbnnerad1);
        mobLayout = findViewById(R.id.moblin);
        bannerLayout = findViewById(R.id.lin_bnn);


        // Type "0" hides the AdMob template and loads a Facebook native banner, but only when the
        // getAfsOne unit ID is set.
        if(config.getDisplayAdType().equalsIgnoreCase("0")) {
            templateView.setVisibility(View.GONE);
            ntvBannerLayout.setVisibility(View.VISIBLE);

            if(!config.getAfsOne().equalsIgnoreCase("")) {
                NativeBannerAd nativeBannerAd = new NativeBannerAd(this, config.getAfsOne());

                // The listener gets both the activity and the ad so it can fill the layout once
                // loaded.
                SetPhoneBannerAdListener nativeAdListener = new SetPhoneBannerAdListener(this, nativeBannerAd);
                // Request an ad
                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());
            }
        }else if (config.getDisplayAdType().equalsIgnoreCase("1")||config.getDisplayAdType().equalsIgnoreCase("2")) {
            templateView.setVisibility(View.VISIBLE);
            // Native AdMob loading is skipped when no native unit ID is set; the template stays
            // visible either way.
            if(!config.getNativeAd().equalsIgnoreCase("")) {
                AdLoader.Builder builder = new AdLoader.Builder(this, config.getNativeAd());
                builder.withAdListener(new SetPhoneAdListener(this));
                builder.forNativeAd(new SetPhoneNativeAdListener(this));
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
        else if (config.getDisplayAdType().equalsIgnoreCase("3")) {
            templateView.setVisibility(View.GONE);
            mobLayout.setVisibility(View.VISIBLE);
            // The MoPub banner is loaded into mobLayout with no unit-ID check at this point.
            AdManager.loadBanner(Activity_SetPhoneNum.this, mobLayout);
        }else if(config.getDisplayAdType().equalsIgnoreCase("4")){
            templateView.setVisibility(View.GONE);
            mobLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            // Type "4" hides the network containers and shows the app's own secondary banner.
            bannerHelper.showSecondaryBanner(bannerLayout);
        }

        qqLayout = findViewById(R.id.lin_qq);
        // The link row is active only when a queue URL is configured; otherwise it is hidden.
        if(!config.getQueueUrl().equalsIgnoreCase("")) {
            qqLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent extrasIntent = new Intent(Intent.ACTION_VIEW);
                    String packageName = "com.android.chrome";
                    Bundle extras = new Bundle();

                    // The session extra must be present, even with a null binder, for the intent
                    // to be treated as a Custom Tab.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);

                    extrasIntent.putExtras(extras);
                    extrasIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    // Pins the tab to the named browser package instead of letting the system
                    // pick.
                    customTabsIntent.intent.setPackage(packageName);
                    extrasIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.tabcolor));
                    // Copies the session, instant-apps and toolbar-colour extras from the helper
                    // intent into the Custom Tabs intent before launch.
                    customTabsIntent.intent.putExtras(extrasIntent);
                    customTabsIntent.launchUrl(Activity_SetPhoneNum.this, Uri.parse(config.getQueueUrl()));
                }
            });
        }else{
            qqLayout.setVisibility(View.GONE);
        }


        this.countryCodePicker = findViewById(R.id.ccp_set_phone_num);
        this.phoneNumInput = findViewById(R.id.et_set_phone_num);
        this.submitButton = findViewById(R.id.tv_set_phone_num_btn);
        // Routes the button through onClick, which checks view IDs, so the same handler serves the
        // close icon too.
        this.submitButton.setOnClickListener(this::onClick);
        this.phoneNumInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Runs after each edit; the background changes only when the number is valid.
                if (Activity_SetPhoneNum.this.isPhoneNumValid()) {
                    Activity_SetPhoneNum.this.submitButton.setBackgroundResource(R.drawable.set_phone_number_btn);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        this.countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public final void onCountrySelected() {
                // A country change alters the region used by isPhoneNumValid, so the button is
                // reassessed.
                updateSubmitButtonState(Activity_SetPhoneNum.this);
            }
        });
    }

    // Static helper used by the country-change listener to set the button background from the
    // current validity.
    private static void updateSubmitButtonState(Activity_SetPhoneNum activity) {
        if (activity.isPhoneNumValid()) {
            activity.submitButton.setBackgroundResource(R.drawable.set_phone_number_btn);
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.set_phone_number_btn);
        }

    }

    // Set in showAdThenSubmit just before showQQ and read there to index qaImageIds.
    public int randomIndex;
    // Upper bound for randomIndex; the random draw is inclusive of it.
    public int randomMax;

    // Full-screen promo dialog showing one of the promo images picked by randomIndex
    private void showQQ() {

        // A full-screen, title-less theme with a transparent background lets the promo layout
        // cover the screen.
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawableResource(
                        android.R.color.transparent);
        // Not cancelable, so the back key does not close it; only a tap on the outer layout does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qq);

        RelativeLayout dialogLayout = dialog
                .findViewById(R.id.relmain);
        ImageView  promoImage = dialog
                .findViewById(R.id.img_qq);

        // randomIndex must already be in 0 to 2 here, or the array lookup throws.
        promoImage.setImageResource(qaImageIds[randomIndex]);
        // A tap on the image goes to OpenChromeClickListener; a tap on the surrounding layout goes
        // to DialogDismissClickListener.
        promoImage.setOnClickListener(new OpenChromeClickListener(Activity_SetPhoneNum.this));

        dialogLayout.setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    // Overridden with an empty body, so permission results are ignored on this screen.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
