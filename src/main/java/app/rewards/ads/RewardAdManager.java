/*
 * Keeps one rewarded ad in static state shared app-wide. init stores the context, prefs and
 * params, and preloads when the display ad type is "1" or "2" and a video unit code is set. load
 * requests an ad from the Mobile Ads SDK. On success it stores the ad, attaches RewardAdCallback
 * and posts a sticky onAdLoaded RewardState on EventBus; on failure it clears the ad.
 * randomRewardAmount draws a weighted reward.
 */
package app.rewards.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.AppPrefs;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

public class RewardAdManager {
    public static Context context;
    public static AppPrefs config;
    public static RewardParams params;
    public static RewardedAd rewardedAd;

    /**
     * Maps a roll in 0..999 onto cumulative bands: 372 rolls give 5, 300 give 10, 150 give 20, 100
     * give 50, 50 give 100, 25 give 200, and 3 give 500. For example, roll 700 is past 672 but
     * below 822, so it returns 20.
     */
    public static int randomRewardAmount() {
        Random random = new Random();
        int roll = random.nextInt(1000);
        if (roll < 372){
            return 5;
        } else if (roll < 672){
            return 10;
        } else if (roll < 822){
            return 20;
        } else if (roll < 922){
            return 50;
        } else if (roll < 972){
            return 100;
        } else if (roll < 997){
            return 200;
        } else if (roll < 1000){
            return 500;
        }
        // Never reached, since nextInt(1000) is always below 1000; the compiler still needs a
        // return after the chain.
        return 5;
    }

    /**
     * Loads only if there is a video code and params, so passing null params to init disables
     * preloading.
     */
    public static void preload() {
        if (!config.getVideoCode().equalsIgnoreCase("") &&
                params != null) {
            load();
        }
    }

    /**
     * Unlike preload it ignores params, but it still reads config, so init must come first. Each
     * call starts a new request whose result overwrites rewardedAd.
     */
    public static void load() {
        if (!config.getVideoCode().equalsIgnoreCase("")) {
            AdRequest request = new AdRequest.Builder().build();
            // Loads with the application context, not the context stored by init.
            RewardedAd.load(CCcallApplication.appContext,
                    config.getVideoCode() , request,
                    new RewardedAdLoadCallback() {
                        public void onAdFailedToLoad(LoadAdError error) {
                            RewardAdManager.rewardedAd = null;
                        }

                        public void onAdLoaded(RewardedAd ad) {
                            RewardAdManager.rewardedAd = ad;
                            if (RewardAdManager.rewardedAd != null) {
                                RewardAdManager.rewardedAd.setFullScreenContentCallback(new RewardAdCallback(this));
                            }
                            // Posted sticky so a subscriber that registers after the load still
                            // receives it.
                            EventBus.getDefault().postSticky(new RewardState("onAdLoaded"));
                        }
                    });
        }
    }

    /**
     * Must run before preload or load, because both read config. For a display ad type other than
     * "1" or "2" nothing is preloaded; the two branches act the same.
     */
    public static void init(Context context, RewardParams params) {
        RewardAdManager.context = context;
        config = new AppPrefs(context);
        RewardAdManager.params = params;
        if (config.getDisplayAdType().equalsIgnoreCase("1")) {
            if (!config.getVideoCode().equalsIgnoreCase("")) {
                preload();
            }
        } else if (config.getDisplayAdType().equalsIgnoreCase("2")) {
            if (!config.getVideoCode().equalsIgnoreCase("")  ) {
                preload();
            }
        }
    }


}
