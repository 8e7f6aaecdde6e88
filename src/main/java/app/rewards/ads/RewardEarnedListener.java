/*
 * On a user-earned reward it ignores the SDK's item and posts a sticky onRewarded RewardState.
 * That state carries a "Reward" item whose amount comes from RewardAdManager.randomRewardAmount.
 */
package app.rewards.ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardEarnedListener implements OnUserEarnedRewardListener {
    @Override
    public void onUserEarnedReward(RewardItem item) {
        // Drawn once, so getAmount returns the same value on every call.
        int amount = RewardAdManager.randomRewardAmount();
        RewardItem rewardItem = new RewardItem() {
            public String getType() {
                return "Reward";
            }

            public int getAmount() {
                return amount;
            }
        };
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new RewardState("onRewarded" , rewardItem,false));
    }
};
