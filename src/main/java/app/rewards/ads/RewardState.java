/*
 * EventBus event whose name and item live in static fields, so every new instance overwrites the
 * values seen through all earlier ones.
 */
package app.rewards.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardState {

    public static String eventName;

    /**
     * Leaves rewardItem holding whatever the last three-argument constructor stored.
     */
    public RewardState(String name) {
        eventName = name;
    }

    public static RewardItem rewardItem;

    public RewardState(String name, RewardItem item, boolean skipVerification) {
        eventName = name;
        rewardItem = item;
    }
}
