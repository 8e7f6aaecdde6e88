/*
 * Screen that promotes setting a caller ID and sends the user on to Activity_SetPhoneNum,
 * sometimes through an ad first. initData builds the helpers from AppPrefs and picks which ad to
 * load from the display ad type string: "0" or "2" for Facebook, "1" for Google, "3" for MoPub,
 * and "4" for an in-house promo. It also wires the click listeners and colours part of the
 * benefits text. A click on the set button goes through onClick, which checks a click limit and
 * then either opens the next screen at once or goes through showAdThenNext. In showAdThenNext, the
 * interstitial's success callback opens the next screen. Back presses and the close button share
 * the same counting and exit-promo logic.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

import app.ads.AdLoadCallback;
import app.ads.AdManager;
import app.ads.AdShowCallback;
import app.ads.AppPrefs;
import app.ads.ClassPromoDialog;
import app.ads.FbAdLoadCallback;
import app.ads.FbInterstitialManager;
import app.ads.InterstitialAdManager;
import app.ads.LoadingDialog;
import app.ads.PromoBannerHelper;
import app.ads.PromoDialog;
import app.ads.PromoImageHelper;
import app.call.basecall.ui.BaseCallActivity;
import app.ads.listener.AdFailureListener;
import app.ads.listener.FacebookAdListener;
import app.ads.listener.NativeAdLoadListener;

public class CallerIDActivity extends BaseCallActivity implements View.OnClickListener {
    /**
     * Created in initData; every click, back press and ad branch reads the ad type and ad ids from
     * it, so initData must run before any listener fires.
     */
    public AppPrefs appConfig;
    public LoadingDialog loadingDialog;
    public ImageView closeButton;
    public ImageView setCallerIdButton;
    public TextView benefitsPointOneText;
    public PromoDialog exitAdHelper;

    public PromoBannerHelper blinkAnimator;
    public PromoImageHelper decorAnimator;
    public TemplateView nativeTemplateView;
    public LinearLayout bannerAdContainer;
    public LinearLayout mopubAdContainer;
    public RelativeLayout blinkLayout;
    public RelativeLayout decorLayout;
    public ClassPromoDialog navigator;

    public ImageView blinkImage;
    public ImageView decorImage;
    public static final int DEFAULT_FLAG = 0;



    // Shows a loading dialog, then the configured interstitial before opening the phone number screen.
    public final void showAdThenNext() {
        // The dialog stays up for the 2000 ms delay; the Runnable then dismisses it before
        // deciding which ad to show, so no path leaves it open.
        loadingDialog.showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissLoading();

                // Same mapping as initData: "0" and "2" share the Facebook interstitial, "1" is
                // Google, "3" is MoPub, "4" is the promo dialog, and any other value opens the
                // next screen directly.
                if (appConfig.getDisplayAdType().equalsIgnoreCase("0") || appConfig.getDisplayAdType().equalsIgnoreCase("2")) {
                    if (!appConfig.getFbInr().equalsIgnoreCase("")) {

                        // Only onSuccess navigates; if the manager returns null, no ad is shown
                        // here and this method itself does not open the next screen.
                        com.facebook.ads.InterstitialAd interstitialAd = FbInterstitialManager.getOrLoadInterstitial(new FbAdLoadCallback() {
                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }

                            @Override
                            public boolean onSuccess() {
                                openSetPhoneNum();
                                return false;
                            }
                        });
                        if (interstitialAd != null) {
                            interstitialAd.show();
                        }
                    } else {
                        openSetPhoneNum();
                    }
                } else if (appConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                    if (!appConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
                        InterstitialAd interstitialAd = InterstitialAdManager.getOrLoadInterstitial(new AdLoadCallback() {
                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }

                            @Override
                            public boolean onSuccess() {
                                openSetPhoneNum();
                                return false;
                            }
                        });
                        if (interstitialAd != null) {
                            // The Google interstitial takes the activity to show on, while the
                            // Facebook and MoPub objects are shown with no argument.
                            interstitialAd.show(CallerIDActivity.this);
                        }

                    } else {
                        openSetPhoneNum();
                    }
                } else if (appConfig.getDisplayAdType().equalsIgnoreCase("3")) {
                    if (!appConfig.getPackageInterstitial().equalsIgnoreCase("")) {
                        MoPubInterstitial mPubAds = AdManager.getInterstitial(new AdShowCallback() {
                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }

                            @Override
                            public boolean onSuccess() {
                                openSetPhoneNum();
                                return false;
                            }
                        }, CallerIDActivity.this);
                        if (mPubAds != null) {
                            mPubAds.show();
                        }


                    } else {
                        openSetPhoneNum();
                    }
                } else if (appConfig.getDisplayAdType().equalsIgnoreCase("4")) {
                    if (!appConfig.getAfsTwo().equalsIgnoreCase("")) {

                        // For type "4" the promo dialog is given the target class and handles the
                        // move itself, so openSetPhoneNum is not called on this path.
                        navigator.showPromo(Activity_SetPhoneNum.class);

                    } else {
                        openSetPhoneNum();
                    }
                } else {
                    openSetPhoneNum();
                }


            }
        }, 2000);
    }

    /**
     * Finishing takes this screen off the back stack, so pressing back on the phone number screen
     * does not come back here.
     */
    public final void openSetPhoneNum() {
        startActivity(new Intent(this, Activity_SetPhoneNum.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The count is updated before the limit check, so the current press already counts toward
        // the limit.
        appConfig.updateClickCount(true);
        if (appConfig.isBackClickLimitReached()) {
            // Once the limit is reached, the exit promo shows only when queue image 2 is
            // configured; otherwise the screen simply closes.
            if (!appConfig.getQueueImage2().equalsIgnoreCase("")) {
                exitAdHelper.showPromo(this);
            } else {
                finish();

            }
        } else {
            // Below the limit, the back-click counter is bumped and the screen closes without any
            // promo.
            appConfig.updateBackClickCount();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon reuses onBackPressed, so the same counting and exit promo apply to
            // it.
            case R.id.iv_set_caller_id_close:
                onBackPressed();
                break;
            case R.id.iv_set_caller_id:
                // At the click limit, the chosen network's id is checked again before calling
                // showAdThenNext. This means the 2 s loading dialog appears only when an ad can be
                // requested, and an empty id goes straight on.
                if (appConfig.isClickLimitReached()) {
                    if (appConfig.getDisplayAdType().equalsIgnoreCase("0") || appConfig.getDisplayAdType().equalsIgnoreCase("2")) {

                        if (!appConfig.getFbInr().equalsIgnoreCase("")) {
                            showAdThenNext();

                        } else {
                            openSetPhoneNum();
                        }
                    } else if (appConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                        if (!appConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
                            showAdThenNext();

                        } else {
                            openSetPhoneNum();
                        }
                    } else if (appConfig.getDisplayAdType().equalsIgnoreCase("3")) {
                        if (!appConfig.getPackageInterstitial().equalsIgnoreCase("")) {
                            showAdThenNext();
                        } else {
                            openSetPhoneNum();
                        }
                    } else if (appConfig.getDisplayAdType().equalsIgnoreCase("4")) {
                        if (!appConfig.getAfsTwo().equalsIgnoreCase("")) {
                            showAdThenNext();
                        } else {
                            openSetPhoneNum();
                        }
                    } else {
                        openSetPhoneNum();
                    }

                } else {
                    // Below the limit, the click counter is updated with false, unlike the true
                    // used on back press, and the user goes on with no ad.
                    appConfig.updateClickCount(false);
                    openSetPhoneNum();
                }
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // All view and ad setup lives in initData; onCreate only delegates to the base class.
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_caller_id;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initData() {
        // Every helper takes this activity as its context; they are built before any view lookup
        // because the ad branches below use them.
        appConfig = new AppPrefs(this);
        loadingDialog = new LoadingDialog(this);
        exitAdHelper = new PromoDialog(this);
        decorAnimator = new PromoImageHelper(this);
        blinkAnimator = new PromoBannerHelper(this);
        navigator = new ClassPromoDialog(this);


        nativeTemplateView = findViewById(R.id.my_template);
        bannerAdContainer = findViewById(R.id.ntvbnnerad1);
        mopubAdContainer = findViewById(R.id.moblin);

        blinkLayout = findViewById(R.id.relsm2);
        blinkImage = findViewById(R.id.img_ntv2);

        // For Facebook, the native template is hidden and the banner container is shown. The
        // native banner loads only when the AFS one id is non-empty, and its listener receives the
        // activity so it can fill the views when the ad arrives.
        if (appConfig.getDisplayAdType().equalsIgnoreCase("0") || appConfig.getDisplayAdType().equalsIgnoreCase("2")) {
            nativeTemplateView.setVisibility(View.GONE);
            bannerAdContainer.setVisibility(View.VISIBLE);
            if (!appConfig.getAfsOne().equalsIgnoreCase("")) {
                NativeBannerAd nativeBannerAd = new NativeBannerAd(this, appConfig.getAfsOne());
                FacebookAdListener listener = new FacebookAdListener(this, nativeBannerAd);
                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());

            }
        } else if (appConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            // The Google template becomes visible even when no native ad id is set; a load request
            // is sent only when the id is present.
            nativeTemplateView.setVisibility(View.VISIBLE);
            if (!appConfig.getNativeAd().equalsIgnoreCase("")) {
                AdLoader.Builder builder = new AdLoader.Builder(this, appConfig.getNativeAd());
                builder.withAdListener(new AdFailureListener(this));
                builder.forNativeAd(new NativeAdLoadListener(CallerIDActivity.this));
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else if (appConfig.getDisplayAdType().equalsIgnoreCase("3")) {
            nativeTemplateView.setVisibility(View.GONE);
            mopubAdContainer.setVisibility(View.VISIBLE);

            // The MoPub banner is requested into its container with no id check in this class.
            AdManager.loadBanner(this, mopubAdContainer);
        } else if (appConfig.getDisplayAdType().equalsIgnoreCase("4")) {
            nativeTemplateView.setVisibility(View.GONE);
            mopubAdContainer.setVisibility(View.GONE);

            // The blink layout is shown and animated, and the secondary banner attached, only when
            // the AFS four id is set; otherwise type "4" leaves all ad views hidden.
            if (!appConfig.getAfsFour().equalsIgnoreCase("")) {
                blinkLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink);
                blinkImage.startAnimation(animation);
                blinkAnimator.showSecondaryBanner(blinkLayout);
            }
        }

        decorImage = findViewById(R.id.img_qq1);
        decorLayout = findViewById(R.id.relqq1);
        // The decor image banner is set up for every ad type, after the per-type branch.
        decorAnimator.showImageBanner(decorImage, decorLayout);


        closeButton = findViewById(R.id.iv_set_caller_id_close);
        closeButton.setOnClickListener(this);

        setCallerIdButton = findViewById(R.id.iv_set_caller_id);
        benefitsPointOneText = findViewById(R.id.tv_set_caller_id_benfits_point_one);


        setCallerIdButton.setOnClickListener(this);


        // indexOf finds the first "500" in the layout text, and the span covers four characters
        // from there. For example, with "Get 500 free", startIndex is 4 and the colour covers
        // indexes 4 to 8, which is "500 ".
        int startIndex = benefitsPointOneText.getText().toString().indexOf("500");
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(benefitsPointOneText.getText().toString());
        textBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff823f)), startIndex, startIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        benefitsPointOneText.setText(textBuilder);
    }

}
