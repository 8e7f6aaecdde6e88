/*
 * Runs the credits screen: a spin wheel with point, credit and spin counters above a bottom sheet
 * of ways to earn, kept in sync with WheelCreditsStore and the base fragment's userStore. Taps
 * that lead elsewhere (pay, invite, set phone number) record pendingAction and either run
 * performAction at once or, once appPrefs reports the click limit reached, go through
 * checkAdAndProceed and showAdThenAction, which first show an interstitial or promo dialog picked
 * by the display ad type. Credits from the wheel, rewarded videos and EventBus events set
 * pendingCredits and show a credits dialog. The coin animation's end adds pendingCredits to the
 * totals, saves them and resets it to zero. Wheel and reward claims go through requestCredits,
 * which reports the amount to the server and animates only on success.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.ads.InterstitialAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mopub.mobileads.MoPubInterstitial;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.CallerIDActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.invitefrd.FriendsInviteActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.Package2Activity;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.PackageActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;
import freecall.unlimitedcalls.freephonecall.wheelview.SpinLuckWheel;

import app.core.SdkInitializer;
import app.rewards.wheel.WheelCreditsStore;
import app.rewards.result.WheelResultBean;
import app.rewards.result.ActionResult;
import app.rewards.ads.RewardState;
import app.rewards.ads.RewardAdManager;
import app.rewards.ads.RewardEarnedListener;
import app.rewards.credits.ui.CreditsAdListener;
import app.rewards.credits.ui.NativeAdLoadedListener;
import app.rewards.credits.ui.CountdownFinishListener;
import app.rewards.credits.ui.OpenChromeTabListener;
import app.rewards.credits.ui.DismissAndProceedListener;
import app.rewards.credits.ui.OpenChromeTabQqColorListener;
import app.rewards.credits.ui.CloseAndProceedListener;
import app.rewards.credits.ui.WheelSpinCallback;
import app.credits.viewmodel.CreditsViewModel;
import app.credits.viewmodel.CreditsResultObserver;
import app.ads.InterstitialAdManager;
import app.ads.FbInterstitialManager;
import app.ads.FbAdLoadCallback;
import app.ads.AdLoadCallback;
import app.ads.AdShowCallback;
import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.LoadingDialog;
import app.call.basecall.ui.BaseCallFragment;
import app.crypto.ResponseDecryptor;
import app.signin.SignInEvent;
import app.network.QueryParamInterceptor;
import app.util.common.WheelSpinClickListener;
import app.util.common.DialogUtil;
import app.util.common.AppLogger;
import app.util.common.NetworkMonitor;
import app.util.common.PrefsHelper;
import app.util.common.UserInfoHolder;

import common.kit.ui.misc.CommonHelpers;

import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves every button registered with setOnClickListener(this) and tells them apart by
 * view id; the pay and promo-image rows get their own anonymous listeners instead.
 */
public class Fragment_Credits extends BaseCallFragment implements View.OnClickListener {

    @Override
    public void initViewModel() {
        super.initViewModel();
        // Scoped to this fragment through ViewModelProviders.of(this), so requestCredits hands the
        // same instance to every CreditsResultObserver while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(CreditsViewModel.class);
    }

    /**
     * Holds the remote ad settings read by nearly every method here; it is only created in
     * initViews, so clicks, ad flows and event handlers all depend on initViews having run first.
     */
    public AppPrefs appPrefs;
    /**
     * Shared by requestCredits and showAdThenAction; each shows it and dismisses it when its own
     * step finishes.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void initViews(View view) {
        appPrefs = new AppPrefs(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        rootLayout = view.findViewById(R.id.cl_root);
        countdownView = view.findViewById(R.id.countdownView);
        headerView = view.findViewById(R.id.fl_credits_header_view);
        headerView.setOnClickListener(this);
        luckWheelButton = view.findViewById(R.id.iv_credits_luck_wheel);
        luckWheelButton.setOnClickListener(this);
        coinAnimView = view.findViewById(R.id.iv_credits_coin_anim);
        luckWheel = view.findViewById(R.id.lw_credits);
        scrollView = view.findViewById(R.id.nestedScrollView_credit);
        watchVideoLayout = view.findViewById(R.id.rl_credits_scroll_item_watch_video_ads);
        watchVideoText = view.findViewById(R.id.tv_credits_watch_video_ads);
        watchVideoText.setOnClickListener(this);
        // Hides the watch-video row for display ad types "0", "3" and "4", and for "1" or "2" only
        // when no video code is configured; any other type value leaves the row as laid out. The
        // rewarded-video click handler below also acts only for "1" and "2".
        if (appPrefs.getDisplayAdType().equalsIgnoreCase("0")) {
            watchVideoLayout.setVisibility(View.GONE);
        } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("3")) {
            watchVideoLayout.setVisibility(View.GONE);
        } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("4")) {
            watchVideoLayout.setVisibility(View.GONE);
        } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("1")) {
            if (appPrefs.getVideoCode().equalsIgnoreCase("")) {
                watchVideoLayout.setVisibility(View.GONE);
            }
        } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("2")) {
            if (appPrefs.getVideoCode().equalsIgnoreCase("")) {
                watchVideoLayout.setVisibility(View.GONE);
            }
        }

        templateView = view.findViewById(R.id.my_template);
        // The native ad is requested only for ad types "1" and "2" with a non-empty native ad id;
        // for those types with an empty id the template stays as laid out, and for every other
        // type it is hidden.
        if (appPrefs.getDisplayAdType().equalsIgnoreCase("1") || appPrefs.getDisplayAdType().equalsIgnoreCase("2")) {
            if (!appPrefs.getNativeAd().equalsIgnoreCase("")) {
                AdLoader adLoader = new AdLoader.Builder(context, appPrefs.getNativeAd())
                        .withAdListener(new CreditsAdListener(this))
                        .forNativeAd(new NativeAdLoadedListener(this))
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else {
            templateView.setVisibility(View.GONE);
        }


        setPhoneNumButton = view.findViewById(R.id.tv_credits_set_phone_num);
        setPhoneNumButton.setOnClickListener(this);
        checkInButton = view.findViewById(R.id.tv_credits_check_in);
        checkInButton.setOnClickListener(this);
        inviteButton = view.findViewById(R.id.tv_credits_invite_friends);
        inviteButton.setOnClickListener(this);
        countDownText = view.findViewById(R.id.tv_credits_count_down_times);
        creditsText = view.findViewById(R.id.tv_credits_credits_get_total);
        pointsText = view.findViewById(R.id.tv_credits_points);
        // The scroll view's behavior drives the sheet; header and luck-wheel taps collapse it, and
        // the expand button opens it.
        bottomSheet = BottomSheetBehavior.from(scrollView);
        view.findViewById(R.id.iv_credits_expanded_list).setOnClickListener(this);


        payLayout = view.findViewById(R.id.relpay);
        // The pay row is shown only when a native banner ad id exists; its tap records "pay" and,
        // like invite and phone, counts clicks until the limit is reached, after which the ad path
        // runs first.
        if (!appPrefs.getNativeBannerAd().equalsIgnoreCase("")) {
            payLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingAction = "pay";
                    if (appPrefs.isClickLimitReached()) {
                        checkAdAndProceed();
                    } else {
                        appPrefs.updateClickCount(false);
                        performAction();
                    }
                }
            });
        } else {
            payLayout.setVisibility(View.GONE);
        }

        adsImageLayout = view.findViewById(R.id.reladsimg);
        if (!appPrefs.getQueueUrl().equalsIgnoreCase("")) {
            adsImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"NewApi"})
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Builds the custom tab pinned to the com.android.chrome package, tints its
                    // toolbar with the tab color and opens the configured queue URL.
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.tabcolor));
                    customTabsIntent.launchUrl(getActivity(), Uri.parse(appPrefs.getQueueUrl()));
                }
            });
        } else {
            adsImageLayout.setVisibility(View.GONE);
        }

        // Without stored user info the counters keep their defaults and userInfo stays null; a
        // luck-wheel tap then shows the can't-get-credits message instead of spinning.
        if (userStore.userInfo != null) {
            userInfo = userStore.userInfo;
            points = userInfo.points;
            pointsText.setText(String.valueOf(points));

            wheelCount = WheelCreditsStore.getWheelCount();
            creditsTotal = WheelCreditsStore.getCreditsTotal();
            // Shown as remaining spins over the maximum, for example 3 of 5 spins left gives
            // "3/5"; clicks, failed claims and ActionResult events rebuild it in the same form.
            wheelText = wheelCount + "/" + userInfo.max_wheel;
            countDownText.setText(wheelText);
            creditsText.setText(String.valueOf(creditsTotal));
        }

        luckWheel.spinListener = new SpinLuckWheel.SpinListener() {
            @Override
            public void onSpinEnd(int index, String value) {
                // The wheel's slot value becomes the amount to claim; Integer.valueOf throws
                // NumberFormatException if the slot text is not a plain integer.
                pendingCredits = Integer.valueOf(value);
                DialogUtil.showCreditsDialog(context, "+" + value, new WheelSpinCallback(new WheelCreditsHost(Fragment_Credits.this)));
            }
        };
        BottomSheetBehavior<NestedScrollView> sheet = BottomSheetBehavior.from(scrollView);
        // peek height = root height minus header height
        headerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Heights are zero before layout, so they are read in the first pre-draw pass and
                // the listener then removes itself to run once; for example a 1920-pixel root with
                // a 600-pixel header gives a 1320-pixel peek.
                int rootHeight = rootLayout.getHeight();
                int headHeight = headerView.getHeight();
                AppLogger.info("CreditsFragment:", (new StringBuilder()).append(headHeight).toString());
                sheet.setPeekHeight(rootHeight - headHeight);
                headerView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Static, so one reference is shared by every instance of this fragment and each initViews
     * overwrites it with its own view.
     */
    public static TemplateView templateView;

    /** The callback of one claim: the result observer reaches the fragment and the claim's type through it. */
    public static class CreditsCallback implements CreditsViewModel.Callback {
        public final Fragment_Credits fragment;
        public final String type;

        public CreditsCallback(Fragment_Credits fragment, String type) {
            this.fragment = fragment;
            this.type = type;
        }
    }

    /** Holds the fragment for the wheel's credits dialog and its ad callbacks. */
    public static class WheelCreditsHost {
        public final Fragment_Credits fragment;

        public WheelCreditsHost(Fragment_Credits fragment) {
            this.fragment = fragment;
        }

        public Fragment_Credits getOwner() {
            return fragment;
        }
    }
    /**
     * Set in initViewModel and handed to each CreditsResultObserver that requestCredits creates.
     */
    public CreditsViewModel viewModel;
    public TextView countDownText;
    public TextView checkInButton;
    public TextView setPhoneNumButton;
    public TextView inviteButton;
    public FrameLayout headerView;

    //----luck wheel from old credit fragment----
    public CoordinatorLayout rootLayout;
    public ImageView luckWheelButton;
    public ImageView coinAnimView;
    public SpinLuckWheel luckWheel;
    public NestedScrollView scrollView;
    public String wheelText;
    public CountdownView countdownView;
    /**
     * Cleared in performAction's wheel branch when the 10-second countdown starts; while false, a
     * wheel tap shows the too-fast message instead of spinning.
     */
    public boolean canSpin = true;
    public BottomSheetBehavior bottomSheet;
    public RelativeLayout watchVideoLayout;
    public RelativeLayout payLayout;
    public TextView watchVideoText;
    public TextView pointsText;
    public TextView creditsText;
    public UserRegisterInfo userInfo;

    /**
     * Spins left; a wheel tap decrements it before spinning, and a failed wheel claim gives one
     * back without going above max_wheel.
     */
    public int wheelCount;
    public int creditsTotal;
    public int points;
    /**
     * Amount waiting to be committed; playCoinAnimation's end adds it to points and creditsTotal
     * and then sets it back to 0, so the value must be set before the animation starts.
     */
    public int pendingCredits = 0;
    /**
     * One of "pay", "invite", "phone" or "wheel"; performAction reads it, possibly after the
     * 2-second delay and ad in showAdThenAction, so the last tap before that delay wins.
     */
    public String pendingAction = "";
    public RelativeLayout adsImageLayout;

    /**
     * State of the type "4" promo dialog: dialogType is the randomly picked layout, and the index
     * fields pick the image or background from the arrays below.
     */
    public int dialogTypeCount;
    public int dialogType;
    public int qqImageCount;
    public int qqImageIndex;
    public int qqBgCount;
    public int qqBgIndex;
    public int[] qqImages = {R.drawable.qa1, R.drawable.qa2, R.drawable.qa3};
    /**
     * Both this array and qqCloseImages have seven entries and are read with the same qqBgIndex,
     * so each background is paired with the close image at the same position.
     */
    public int[] qqBackgrounds = {R.drawable.qr1, R.drawable.qr2, R.drawable.qr3, R.drawable.qr4,
            R.drawable.qr5, R.drawable.qr6, R.drawable.qr7};
    public int[] qqCloseImages = {R.drawable.close1, R.drawable.close2, R.drawable.close3, R.drawable.close4,
            R.drawable.close5, R.drawable.close6, R.drawable.close7};

    /**
     * Reports a claim to the server and shows the loading dialog until the answer arrives; the
     * request runs on the io scheduler, its response is decrypted on the main thread, and
     * CreditsResultObserver receives the result together with the LiveData observed below.
     */
    public final void requestCredits(final String type, String amount) {
        loadingDialog.showLoading();
        // Sent with the request as the claim's timestamp in epoch milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis());
        CreditsViewModel.Callback callback = new CreditsCallback(this, type);
        // A new LiveData per call, observed with this fragment as lifecycle owner, so each claim's
        // result reaches only its own observer.
        MutableLiveData data = new MutableLiveData<>();
        SdkInitializer.createApi(ApiParams.url("https://www.service.example/"), SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                .reportPoints("addpoints", SdkInitializer.getToken(), amount, type, timestamp)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new ResponseDecryptor())
                .subscribe(new CreditsResultObserver(viewModel, amount, callback, data, type));

        data.observe(this, result -> {
            loadingDialog.dismissLoading();
            WheelResultBean wheelResultBean = (WheelResultBean) result;
            // A null result or a non-zero errcode counts as failure; only a failed "wheel" claim
            // shows a message and refunds the spin, so a failed "reward" claim only closes the
            // loading dialog and pendingCredits stays set.
            if (wheelResultBean == null || wheelResultBean.errcode != 0) {
                if (type.equals("wheel")) {
                    DialogUtil.showMessageDialog(context, null, null, R.string.get_credits_failed_tips);
                    if (wheelCount < userInfo.max_wheel) {
                        ++wheelCount;
                    }
                    wheelText = wheelCount + "/" + userInfo.max_wheel;
                    countDownText.setText(wheelText);
                }
            } else {
                // The credits are added to the counters only when this animation ends, not when
                // the server answers.
                playCoinAnimation();
            }
        });
    }


    /**
     * Flies the coin image from the wheel's center to the points text's center and commits
     * pendingCredits when the flight ends.
     */
    public void playCoinAnimation() {
        coinAnimView.setVisibility(View.VISIBLE);
        int wy = luckWheel.getTop();
        // Midpoint of the wheel's top and bottom; for example top 200 and bottom 800 gives 500.
        wy = wy + (luckWheel.getBottom() - wy) / 2;
        int wx = luckWheel.getLeft();
        wx = wx + (luckWheel.getRight() - wx) / 2;
        int pw = (pointsText.getRight() - pointsText.getLeft()) / 2;
        // The animation offsets are measured from the wheel's center to the points text's center;
        // for example a wheel spanning 100 to 500 (center 300) and text spanning 600 to 800
        // (center 700) give a horizontal move of 400.
        int px = pointsText.getLeft() + pw - wx;
        int ph = (pointsText.getBottom() - pointsText.getTop()) / 2;
        int py = pointsText.getTop() + ph - wy;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, px, 0.0f, py);
        translateAnimation.setDuration(1250);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coinAnimView.setVisibility(View.GONE);
                // Example: 120 points with 30 pending become 150, and the total credits count
                // grows by the same 30.
                points += pendingCredits;
                userInfo.points = points;
                creditsTotal += pendingCredits;
                coinAnimView.setVisibility(View.GONE);
                creditsText.setText(String.valueOf(creditsTotal));
                pointsText.setText(String.valueOf(points));
                // Saves the spin count and total credits in WheelCreditsStore and the updated user
                // info in userStore, so ActionResult events and later screens read the new values.
                WheelCreditsStore.setWheelCount(wheelCount);
                WheelCreditsStore.setCreditsTotal(creditsTotal);
                userStore.setUserInfo(userInfo);
                // Reset so a later animation with no new claim adds nothing.
                pendingCredits = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        coinAnimView.startAnimation(translateAnimation);
    }

    /**
     * Shows the loading dialog for 2 seconds, then shows the ad matching the display ad type; for
     * the SDK interstitials performAction runs from the load callback's onSuccess, not after show.
     */
    public final void showAdThenAction() {
        loadingDialog.showLoading();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissLoading();
                // Ad type "0" uses the com.facebook.ads interstitial, "1" and "2" the Google
                // Mobile Ads interstitial, "3" the MoPub interstitial and "4" a promo dialog; an
                // empty id for the chosen type, or any other type value, runs the action directly.
                if (appPrefs.getDisplayAdType().equalsIgnoreCase("0")) {
                    if (!appPrefs.getFbInr().equalsIgnoreCase("")) {
                        InterstitialAd fbAd = FbInterstitialManager.getOrLoadInterstitial(new FbAdLoadCallback() {
                            @Override
                            public boolean onSuccess() {
                                performAction();
                                return false;
                            }

                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }
                        });
                        // The manager may return null, in which case nothing is shown here and the
                        // action waits on the callback.
                        if (fbAd != null) fbAd.show();
                    } else {
                        performAction();
                    }
                } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("1") || appPrefs.getDisplayAdType().equalsIgnoreCase("2")) {
                    if (!appPrefs.getInterstitialAdsId().equalsIgnoreCase("")) {
                        com.google.android.gms.ads.interstitial.InterstitialAd admobAd = InterstitialAdManager.getOrLoadInterstitial(new AdLoadCallback() {
                            @Override
                            public boolean onSuccess() {
                                performAction();
                                return false;
                            }

                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }
                        });
                        if (admobAd != null) admobAd.show(getActivity());
                    } else {
                        performAction();
                    }
                } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("3")) {
                    if (!appPrefs.getPackageInterstitial().equalsIgnoreCase("")) {
                        MoPubInterstitial moPubAd = AdManager.getInterstitial(new AdShowCallback() {
                            @Override
                            public boolean onSuccess() {
                                performAction();
                                return false;
                            }

                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }
                        }, getActivity());
                        if (moPubAd != null) moPubAd.show();
                    } else {
                        performAction();
                    }
                } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("4")) {
                    if (!appPrefs.getAfsTwo().equalsIgnoreCase("")) {
                        // Picks between the two promo dialog layouts: result 0 shows an image
                        // dialog, result 1 a full-screen background dialog, and any other result
                        // shows no dialog and does not run the action.
                        dialogTypeCount = 1;
                        Random rand1 = new Random();
                        int randomQq = CommonHelpers.randomInt(dialogTypeCount, 0, 1, rand1, 0);
                        dialogType = randomQq;
                        if (randomQq == 0) {
                            qqImageCount = 2;
                            Random rand2 = new Random();
                            qqImageIndex = CommonHelpers.randomInt(qqImageCount, 0, 1, rand2, 0);
                            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                            CommonHelpers.setupDialog(dialog, Window.FEATURE_NO_TITLE, android.R.color.transparent, false, R.layout.dialog_qq);
                            RelativeLayout dialogLayout = dialog.findViewById(R.id.relmain);
                            ImageView promoImage = dialog.findViewById(R.id.img_qq);
                            // qqImageIndex, drawn with qqImageCount, picks one of the three
                            // entries in qqImages.
                            promoImage.setImageResource(qqImages[qqImageIndex]);
                            // Tapping the promo image opens a custom tab, while tapping the
                            // surrounding layout dismisses the dialog and goes on with the pending
                            // action.
                            promoImage.setOnClickListener(new OpenChromeTabListener(Fragment_Credits.this));
                            dialogLayout.setOnClickListener(new DismissAndProceedListener(Fragment_Credits.this, dialog));
                            dialog.show();
                        } else if (randomQq == 1) {
                            qqBgCount = 6;
                            Random rand2 = new Random();
                            qqBgIndex = CommonHelpers.randomInt(qqBgCount, 0, 1, rand2, 0);
                            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                            CommonHelpers.setupDialog(dialog, Window.FEATURE_NO_TITLE, android.R.color.transparent, false, R.layout.dialog_qq2);
                            RelativeLayout dialogLayout = dialog.findViewById(R.id.relmain);
                            dialogLayout.setBackgroundResource(qqBackgrounds[qqBgIndex]);

                            TextView closeText = dialog.findViewById(R.id.close_btn);
                            TextView closeImg = dialog.findViewById(R.id.close_img);
                            // The close image uses the same index as the background, keeping the
                            // pair from the two arrays together.
                            closeImg.setBackgroundResource(qqCloseImages[qqBgIndex]);

                            // The close image blinks; only the close text continues to the pending
                            // action, while a tap elsewhere on the layout opens the promo in a
                            // custom tab.
                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink);
                            closeImg.startAnimation(anim);

                            dialogLayout.setOnClickListener(new OpenChromeTabQqColorListener(Fragment_Credits.this));
                            closeText.setOnClickListener(new CloseAndProceedListener(Fragment_Credits.this, dialog));
                            dialog.show();
                        }
                    } else {
                        performAction();
                    }
                } else {
                    performAction();
                }
            }
        }, 2000);
    }

    /**
     * Repeats showAdThenAction's per-type id checks so the 2-second loading delay is only paid
     * when an ad for the current type is configured; otherwise the action runs at once.
     */
    public final void checkAdAndProceed() {
        if (appPrefs.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!appPrefs.getFbInr().equalsIgnoreCase("")) {
                showAdThenAction();
            } else {
                performAction();
            }
        } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("1") || appPrefs.getDisplayAdType().equalsIgnoreCase("2")) {
            if (!appPrefs.getInterstitialAdsId().equalsIgnoreCase("")) {
                showAdThenAction();
            } else {
                performAction();
            }
        } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("3")) {
            if (!appPrefs.getPackageInterstitial().equalsIgnoreCase("")) {
                showAdThenAction();
            } else {
                performAction();
            }
        } else if (appPrefs.getDisplayAdType().equalsIgnoreCase("4")) {
            if (!appPrefs.getAfsTwo().equalsIgnoreCase("")) {
                showAdThenAction();
            } else {
                performAction();
            }
        } else {
            performAction();
        }
    }

    // 跳转
    public final void performAction() {
        // Runs the action recorded in pendingAction; an empty or unknown value does nothing.
        if (pendingAction.equalsIgnoreCase("wheel")) {
            requestCredits("wheel", String.valueOf(pendingCredits));
            // restart the countdown with 10 seconds
            this.countdownView.start(10000L);
            // Blocks further spins until CountdownFinishListener runs at the end of the 10-second
            // countdown.
            canSpin = false;
            this.countdownView.setOnCountdownEndListener(new CountdownFinishListener(this));
        } else if (pendingAction.equalsIgnoreCase("pay")) {
            // The "is_native_banner" preference picks the package screen: "0" opens
            // PackageActivity, "1" opens Package2Activity, and any other value opens nothing.
            if (appPrefs.prefs.getString("is_native_banner", "").equalsIgnoreCase("0")) {
                startActivity(new Intent(context, PackageActivity.class));
            } else if (appPrefs.prefs.getString("is_native_banner", "").equalsIgnoreCase("1")) {
                startActivity(new Intent(context, Package2Activity.class));
            }
        } else if (pendingAction.equalsIgnoreCase("invite")) {
            // Invite and phone screens open only when the tap is not a fast repeat and the network
            // check passes.
            if (!SdkInitializer.isFastClick() && checkNetworkAvailable()) {
                startActivity(new Intent(context, FriendsInviteActivity.class));
            }
        } else if (pendingAction.equalsIgnoreCase("phone")) {
            if (!SdkInitializer.isFastClick() && checkNetworkAvailable()) {
                startActivity(new Intent(context, CallerIDActivity.class));
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Each case returns on its own; no case falls through to the next.
        switch (v.getId()) {
            case R.id.fl_credits_header_view: {
                // A header tap only collapses the sheet when it is expanded; in any other state it
                // does nothing.
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                return;
            }
            case R.id.iv_credits_expanded_list:
                // Fast repeated taps are ignored so the sheet is not asked to expand twice in a
                // row.
                if (!SdkInitializer.isFastClick()) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    return;
                }
                return;
            case R.id.iv_credits_luck_wheel: {
                // Checks run in order: an expanded sheet is collapsed and nothing spins; then
                // missing user info, no spins left, a fast repeat, a running countdown and no
                // network each stop the spin.
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (userInfo == null) {
                    DialogUtil.showMessageDialog(context, null, null, R.string.cant_get_lucky_credits);
                } else if (wheelCount < 1) {
                    DialogUtil.showMessageDialog(context, null, null, R.string.no_more_chance);
                } else if (!SdkInitializer.isFastClick()) {
                    if (!canSpin) {
                        DialogUtil.showMessageDialog(context, null, null, R.string.click_so_fast_tip);
                    } else if (checkNetworkAvailable()) {
                        // The spin is spent before the wheel turns; a failed wheel claim in
                        // requestCredits gives it back.
                        --wheelCount;
                        wheelText = wheelCount + "/" + userInfo.max_wheel;
                        countDownText.setText(wheelText);
                        luckWheel.spin();
                    }
                }
                return;
            }

            case R.id.tv_credits_invite_friends:
                pendingAction = "invite";
                // Below the click limit the click is counted and the action runs directly; at the
                // limit the ad flow comes first.
                if (appPrefs.isClickLimitReached()) {
                    checkAdAndProceed();
                } else {
                    appPrefs.updateClickCount(false);
                    performAction();
                }
                return;
            case R.id.tv_credits_set_phone_num:
                pendingAction = "phone";
                if (appPrefs.isClickLimitReached()) {
                    checkAdAndProceed();
                } else {
                    appPrefs.updateClickCount(false);
                    performAction();
                }
                return;
            case R.id.tv_credits_check_in:
                // Check-in counts toward the click limit too, but never goes through the ad flow.
                appPrefs.updateClickCount(false);
                if (!SdkInitializer.isFastClick()) {
                    // Without a network connection only the unavailable message is shown.
                    if (NetworkMonitor.isNetworkAvailable(CCcallApplication.appContext)) {
                        DialogUtil.appPrefs = new AppPrefs(context);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_credits_check_in, null);
                        TextView checkInTip = dialogView.findViewById(R.id.tv_check_in_tip);
                        ImageView day1 = dialogView.findViewById(R.id.iv_dialog_check_in_day1);
                        ImageView day2 = dialogView.findViewById(R.id.iv_dialog_check_in_day2);
                        ImageView day3 = dialogView.findViewById(R.id.iv_dialog_check_in_day3);
                        ImageView day4 = dialogView.findViewById(R.id.iv_dialog_check_in_day4);
                        ImageView day5 = dialogView.findViewById(R.id.iv_dialog_check_in_day5);
                        ImageView day6 = dialogView.findViewById(R.id.iv_dialog_check_in_day6);
                        ImageView day7 = dialogView.findViewById(R.id.iv_dialog_check_in_day7);
                        int checkInDays;
                        // the streak is kept unless it was broken
                        if ((System.currentTimeMillis() - PrefsHelper.getLastCheckIn()) / DateUtils.DAY_IN_MILLIS < 2L) {
                            // Integer division of the elapsed time by a day keeps the stored
                            // streak when less than two whole days have passed: 47 hours gives 1
                            // and keeps it, while 49 hours gives 2 and falls to the branch that
                            // resets it to 0.
                            PrefsHelper.currentKey = "check_in_days";
                            checkInDays = PrefsHelper.getInt(CCcallApplication.appContext, PrefsHelper.currentKey, 0);
                        } else {
                            PrefsHelper.currentKey = "check_in_days";
                            PrefsHelper.putInt(CCcallApplication.appContext, PrefsHelper.currentKey, 0);
                            checkInDays = 0;
                        }
                        String daysText = String.format(context.getString(R.string.consecutive_days),
                                Integer.valueOf(checkInDays));
                        SpannableString spannable = new SpannableString(daysText);
                        // The span covers the first occurrence of the day count in the formatted
                        // text; AbsoluteSizeSpan(40) is in pixels because no dip flag is passed.
                        int indexOf = daysText.indexOf(String.valueOf(checkInDays));
                        TextView checkInBtn = dialogView.findViewById(R.id.tv_check_in_btn);
                        spannable.setSpan(new AbsoluteSizeSpan(40), indexOf, String.valueOf(checkInDays).length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff823f)),
                                indexOf, String.valueOf(checkInDays).length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((TextView) dialogView.findViewById(R.id.tv_check_in_days)).setText(spannable);
                        // Lights one icon per checked-in day in order, so a streak of 3 lights
                        // days 1 to 3 and a streak of 7 or more lights all seven.
                        if (checkInDays > 0) {
                            day1.setImageResource(R.drawable.icon_check_one);
                        }
                        if (checkInDays > 1) {
                            day2.setImageResource(R.drawable.icon_check_two);
                        }
                        if (checkInDays > 2) {
                            day3.setImageResource(R.drawable.icon_check_three);
                        }
                        if (checkInDays > 3) {
                            day4.setImageResource(R.drawable.icon_check_four);
                        }
                        if (checkInDays > 4) {
                            day5.setImageResource(R.drawable.icon_check_five);
                        }
                        if (checkInDays > 5) {
                            day6.setImageResource(R.drawable.icon_check_six);
                        }
                        if (checkInDays > 6) {
                            day7.setImageResource(R.drawable.icon_check_seven);
                        }
                        // The tip is only made invisible, not gone, when the user is not signed
                        // in, so the layout keeps its space.
                        if (SdkInitializer.isSignedIn()) {
                            checkInTip.setVisibility(View.VISIBLE);
                        } else {
                            checkInTip.setVisibility(View.INVISIBLE);
                        }
                        builder.setView(dialogView);
                        builder.setCancelable(true);
                        AlertDialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // The check-in button's listener receives the streak and the dialog it
                        // acts on.
                        checkInBtn.setOnClickListener(new WheelSpinClickListener(context, checkInDays, dialog));
                        dialog.show();
                        return;
                    }
                    DialogUtil.showMessageDialog(context, null, null, R.string.network_unavailable_tip);
                }
                return;
            case R.id.tv_credits_watch_video_ads: {
                int videoCount = 0;

                // Spins come from the wheel, but videos use their own stored count; with no user
                // info the default is 150 instead of the user's max_video.
                UserRegisterInfo holderInfo = UserInfoHolder.SingletonHolder.INSTANCE.userInfo;
                if (holderInfo != null) {
                    videoCount = PrefsHelper.getInt(CCcallApplication.appContext, "video_count", holderInfo.max_video);
                } else {
                    videoCount = PrefsHelper.getInt(CCcallApplication.appContext, "video_count", 150);
                }

                try {
                    // Rewarded videos are offered only for ad types "1" and "2", matching the row
                    // visibility set in initViews.
                    if (appPrefs.getDisplayAdType().equalsIgnoreCase("1") || appPrefs.getDisplayAdType().equalsIgnoreCase("2")) {
                        if (!SdkInitializer.isFastClick()) {
                            if (checkNetworkAvailable()) {
                                if (videoCount > 0) {
                                    androidx.fragment.app.FragmentActivity activity = getActivity();
                                    RewardAdManager.config = new AppPrefs(context);

                                    RewardedAd rewardedAd = RewardAdManager.rewardedAd;
                                    // A loaded rewarded ad is shown and one video is used up; if
                                    // none is loaded, a preload starts and the tap shows nothing,
                                    // so a later tap is needed.
                                    if (rewardedAd != null) {
                                        rewardedAd.show(activity, new RewardEarnedListener());
                                        WheelCreditsStore.setVideoCount(videoCount - 1);
                                    } else {
                                        RewardAdManager.preload();
                                    }
                                } else {
                                    DialogUtil.showMessageDialog(context, null, null, R.string.no_more_chance);
                                }
                            } else {
                                DialogUtil.showMessageDialog(context, null, null, R.string.network_unavailable_tip);
                            }
                        }
                    }
                } catch (Exception e) {

                }


                return;
            }
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the same layout that getLayoutId reports, without attaching it to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_credits, viewGroup, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_credits;
    }

    /**
     * Sticky, so an event posted before registration is delivered when onViewCreated registers;
     * the handler reads the static RewardState fields rather than the event object.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RewardState event) {
        // 在主线程中执行 UI 操作
        if ("onRewarded".equals(RewardState.eventName)) {
            final RewardItem reward = RewardState.rewardItem;
            if (reward != null) {
                final String amount = String.valueOf(reward.getAmount());
                // Integer.valueOf here parses the reward amount's string form; the amount is
                // reported to the server as a "reward" claim only after the user confirms the
                // dialog.
                pendingCredits = Integer.valueOf(amount);
                DialogUtil.showCreditsDialog(this.context, amount, () -> requestCredits("reward", amount));
            }

        } else if ("onAdLoaded".equals(RewardState.eventName)) {
            // A loaded rewarded ad only changes the button text; showing it still needs a tap.
            watchVideoText.setText(R.string.add_five_to_five_hundred);
        }

        // Removing the sticky event stops it from being delivered again the next time this
        // fragment registers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view keeps these handlers, which all touch views, from running
        // while no view exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The guard avoids registering twice, which EventBus rejects, when the view is recreated
        // on an instance already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles credit events from sign-in, phone number setup, invites and payment; only payment
     * goes on to a server claim, through the RewardState path, while the others animate right
     * after the dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SignInEvent event) {
        if (SignInEvent.eventName.equals("sign_in")) {
            final String amount = SignInEvent.eventData;
            if (amount != null) {
                pendingCredits = Integer.valueOf(amount);
                DialogUtil.showCreditsDialog(this.context, amount, () -> {
                    playCoinAnimation();
                });
            }
        } else if (SignInEvent.eventName.equals("set_phone_number")) {
            if (SignInEvent.eventData != null) {
                // The "numberset" flag starts true and is committed false before the dialog, so
                // the phone-number reward is granted at most once per install's preferences.
                if (appPrefs.prefs.getBoolean("numberset", true)) {
                    appPrefs.prefs.edit().putBoolean("numberset", false).commit();
                    String count = SignInEvent.eventData;
                    pendingCredits = Integer.valueOf(count);
                    // Adds the phone-number credits to WheelCreditsStore, in addition to the
                    // amount the coin animation adds.
                    WheelCreditsStore.addCredits(count);
                    DialogUtil.showCreditsDialog(this.context, count, () -> {
                        playCoinAnimation();
                    });
                }
            }
        } else if (SignInEvent.eventName.equals("invite_friend")) {
            String credit = SignInEvent.eventData;
            if (credit != null) {
                pendingCredits = Integer.valueOf(credit);
                DialogUtil.showCreditsDialog(this.context, credit, () -> {
                    playCoinAnimation();
                });
            }
        } else if (SignInEvent.eventName.equals("payment")) {
            final String amount = SignInEvent.eventData;
            if (amount != null) {
                pendingCredits = Integer.valueOf(amount);
                // The payment amount is set first, but posting the sticky RewardState from this
                // main-thread handler delivers it to the RewardState handler, which replaces
                // pendingCredits with this random amount and claims it as "reward".
                final int rewardAmount = RewardAdManager.randomRewardAmount();

                RewardItem reward = new RewardItem() {
                    @Override
                    public int getAmount() {
                        return rewardAmount;
                    }

                    @Override
                    public String getType() {
                        return "Reward";
                    }
                };

                EventBus.getDefault().postSticky(new RewardState("onRewarded", reward, false));
            }
        }


        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ActionResult event) {
        // Reloads the counters from WheelCreditsStore after an action completes elsewhere; the
        // spin text is rebuilt only when user info exists because it needs max_wheel.
        wheelCount = WheelCreditsStore.getWheelCount();
        creditsTotal = WheelCreditsStore.getCreditsTotal();
        if (userInfo != null) {
            wheelText = wheelCount + "/" + userInfo.max_wheel;
            countDownText.setText(wheelText);
        }
        creditsText.setText(String.valueOf(creditsTotal));
        // Cleared so the same result is not applied again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

}
