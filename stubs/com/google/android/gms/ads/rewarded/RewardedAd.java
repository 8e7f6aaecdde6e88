// Stand-in for the AdMob SDK (not served here): a rewarded ad that gives its reward before dismissal.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Unlike AdMob's, show plays nothing and always grants a fixed reward (type Reward, amount 1)
 * before reporting dismissal.
 */
public class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        postLoad(adUnitId, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        showAd(() -> listener.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "Reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        }));
    }
}
