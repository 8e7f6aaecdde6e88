/*
 * Shows the outcome of a finished call and routes the user onward from it. initViews copies the
 * country code, number, country name, duration and credit cost out of the launching intent into
 * fields. initData then builds the preference and dialog helpers, finds the text views and fills
 * them from those fields, so the fields must already hold their values when it runs. Clicks either
 * post a sticky "get_free_credits" event and close, go back, or open the invite screen, possibly
 * behind an interstitial picked by the stored display ad type. Back presses are counted in
 * AppPrefs, and past a limit an exit promo may replace finishing.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.invitefrd.FriendsInviteActivity;

import app.ads.AdLoadCallback;
import app.ads.AdManager;
import app.ads.AdShowCallback;
import app.ads.AppPrefs;
import app.ads.ClassPromoDialog;
import app.ads.FbAdLoadCallback;
import app.ads.FbInterstitialManager;
import app.ads.InterstitialAdManager;
import app.ads.LoadingDialog;
import app.ads.PromoDialog;
import app.call.basecall.ui.BaseCallActivity;
import app.core.SdkInitializer;

import org.greenrobot.eventbus.EventBus;

/**
 * Result screen built on BaseCallActivity, which supplies the layout and init hooks and the
 * network check used before opening the invite screen.
 */
@SuppressLint("ResourceType")
public class ResultCallActivity  extends BaseCallActivity {

    /**
     * Call details read by initViews from the "call_result" bundle. Strings stay null and numbers
     * stay 0 if their keys are absent.
     */
    public String countryCode;
    public String phoneNumber;
    public String countryName;
    public long callDuration;
    public int creditsCost;

    public static final int NONE = 0;

    public TextView countryNameView;
    public TextView creditsCostView;
    public TextView durationView;
    public TextView phoneCodeView;
    public TextView phoneNumberView;

    /**
     * Helpers created in initData. The click and back handlers dereference them, so those handlers
     * must not run before initData.
     */
    public AppPrefs prefs;
    public LoadingDialog progressDialog;
    public ClassPromoDialog navigator;
    public PromoDialog exitAdHelper;

    // Shows a loading dialog, then the interstitial of the configured ad type
    public final void showAdThenProceed() {
        // The loading dialog stays up for 2000 ms before any ad branch is chosen. The no-argument
        // Handler posts the Runnable to the calling thread's looper, so the dialog work runs on
        // that same thread.
        progressDialog.showLoading();
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismissLoading();
                        // The branches map display ad types to ad sources: "0" uses the Facebook
                        // interstitial, "1" and "2" the Google interstitial, "3" MoPub, and "4"
                        // the promo dialog. Any other value, or an empty id for the chosen type,
                        // opens the invite screen directly.
                        if (prefs.getDisplayAdType().equalsIgnoreCase("0")) {

                            if (!prefs.getFbInr().equalsIgnoreCase("")) {
                                // In the ad branches the invite screen is opened from the
                                // callback's onSuccess, not after show(). If no ad is returned,
                                // nothing more happens here.
                                InterstitialAd ad = FbInterstitialManager.getOrLoadInterstitial(new FbAdLoadCallback() {
                                    @Override
                                    public boolean onAdFailed() {
                                        return false;
                                    }

                                    @Override
                                    public boolean onSuccess() {
                                        openInviteScreen();
                                        return false;
                                    }
                                });
                                if (ad != null) {
                                    ad.show();

                                }
                            } else {
                                openInviteScreen();
                            }
                        } else if (prefs.getDisplayAdType().equalsIgnoreCase("1") || prefs.getDisplayAdType().equalsIgnoreCase("2")) {

                            if (!prefs.getInterstitialAdsId().equalsIgnoreCase("")) {
                                com.google.android.gms.ads.interstitial.InterstitialAd ad = InterstitialAdManager.getOrLoadInterstitial(new AdLoadCallback() {
                                    @Override
                                    public boolean onAdFailed() {
                                        return false;
                                    }

                                    @Override
                                    public boolean onSuccess() {
                                        openInviteScreen();
                                        return false;
                                    }
                                });
                                if (ad != null) {
                                    // The Google interstitial's show takes the Activity that hosts
                                    // the ad.
                                    ad.show(ResultCallActivity.this);

                                }
                            } else {
                                openInviteScreen();
                            }
                        } else if (prefs.getDisplayAdType().equalsIgnoreCase("3")) {
                            if (!prefs.getPackageInterstitial().equalsIgnoreCase("")) {
                                MoPubInterstitial interstitial = AdManager.getInterstitial(new AdShowCallback() {
                                    @Override
                                    public boolean onAdFailed() {
                                        return false;
                                    }

                                    @Override
                                    public boolean onSuccess() {
                                        openInviteScreen();
                                        return false;
                                    }
                                }, ResultCallActivity.this);
                                if (interstitial != null)
                                    interstitial.show();
                            } else {
                                openInviteScreen();
                            }
                        } else if (prefs.getDisplayAdType().equalsIgnoreCase("4")) {
                            if (!prefs.getAfsTwo().equalsIgnoreCase("")) {
                                // For type 4, the invite activity class is handed to the promo
                                // dialog instead of calling openInviteScreen.
                                navigator.showPromo(FriendsInviteActivity.class);
                            } else {
                                openInviteScreen();
                            }
                        } else {
                            openInviteScreen();
                        }
                    }
                }, 2000);
    }

    /**
     * Starts the invite screen only when no guarded click came within the last second and a
     * network is available.
     * Otherwise the call does nothing.
     */
    public final void openInviteScreen() {
        if (!SdkInitializer.isFastClick()) {
            // checkNetworkAvailable comes from the base class. When it returns false, nothing is
            // opened.
            if (checkNetworkAvailable()) {
                startActivity(new Intent(this, FriendsInviteActivity.class));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press first records a click with true, before the back limit is checked.
        prefs.updateClickCount(true);
        // Once the limit is reached, the screen finishes only when no queue image is set.
        // Otherwise the exit promo is shown and this method does not call finish.
        if (prefs.isBackClickLimitReached()) {
            if (!prefs.getQueueImage2().equalsIgnoreCase("")) {
                exitAdHelper.showPromo(this);
            } else {
                finish();
            }
        } else {
            // While still under the limit, the back count is raised and the screen closes at once.
            prefs.updateBackClickCount();
            finish();
        }
    }

    /**
     * Dispatches on the id of the tapped view. Ids not listed fall through and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call_result_get_more_credits:
                // The event is posted as sticky so a subscriber that registers after this screen
                // finishes still receives the last "get_free_credits" value.
                EventBus.getDefault().postSticky("get_free_credits");
                finish();
                break;
            case R.id.iv_call_result_back:
                // The back icon goes through onBackPressed, so it adds to the same counters as the
                // system back key.
                onBackPressed();
                break;
            case R.id.iv_call_result_invite:
                // These checks test the same per-type ad ids as showAdThenProceed. Its own
                // empty-id fallbacks are reached only if the prefs change during its 2-second
                // delay.
                if (prefs.isClickLimitReached()) {
                    if (prefs.getDisplayAdType().equalsIgnoreCase("0")) {
                        if (!prefs.getFbInr().equalsIgnoreCase("")) {
                            showAdThenProceed();
                        } else {
                            openInviteScreen();
                        }
                    } else if (prefs.getDisplayAdType().equalsIgnoreCase("1") || prefs.getDisplayAdType().equalsIgnoreCase("2")) {
                        if (!prefs.getInterstitialAdsId().equalsIgnoreCase("")) {

                            showAdThenProceed();
                        } else {
                            openInviteScreen();
                        }
                    } else if (prefs.getDisplayAdType().equalsIgnoreCase("3")) {
                        if (!prefs.getPackageInterstitial().equalsIgnoreCase("")) {
                            showAdThenProceed();
                        } else {
                            openInviteScreen();
                        }
                    } else if (prefs.getDisplayAdType().equalsIgnoreCase("4")) {
                        if (!prefs.getAfsTwo().equalsIgnoreCase("")) {
                            showAdThenProceed();
                        } else {
                            openInviteScreen();
                        }
                    } else {
                        openInviteScreen();
                    }
                } else {
                    // Below the click limit, the click is counted with false and the invite screen
                    // opens with no ad.
                    prefs.updateClickCount(false);
                    openInviteScreen();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initViews() {
        // The launching intent must carry a "call_result" bundle extra. getBundleExtra returns
        // null without it, and the following getString call would then throw.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("call_result");
            countryCode = bundle.getString("countryCode");
            phoneNumber = bundle.getString("phoneNumber");
            countryName = bundle.getString("countryName");
            // getLong and getInt return 0 when the key is missing, so an absent duration or cost
            // shows as "0".
            callDuration = bundle.getLong("call_duration");
            creditsCost = bundle.getInt("credits_cost");
        }
    }

    @Override
    public void initData() {
        // Helpers are built before the views are bound, and the view text is set only after all
        // five views are found.
        prefs = new AppPrefs(this);
        progressDialog = new LoadingDialog(this);
        navigator = new ClassPromoDialog(this);
        exitAdHelper = new PromoDialog(this);

        countryNameView = findViewById(R.id.tv_call_result_country_name);
        creditsCostView = findViewById(R.id.tv_call_result_credits_cost);
        durationView = findViewById(R.id.tv_call_result_duration_time);
        phoneCodeView = findViewById(R.id.tv_call_result_country_international_phone_code);
        phoneNumberView = findViewById(R.id.tv_call_result_phone_number);


        phoneCodeView.setText(countryCode);
        phoneNumberView.setText(phoneNumber);
        countryNameView.setText(countryName);
        // The duration is shown as the raw stored number with no formatting. For example, 125
        // displays as "125".
        durationView.setText(String.valueOf(callDuration));
        creditsCostView.setText(String.valueOf(creditsCost));
    }

    @Override
    public int getLayoutId() {
        // The layout that holds the views looked up in initData.
        return R.layout.activity_result_call;
    }

}
