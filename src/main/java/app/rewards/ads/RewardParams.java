/*
 * Empty type; a null instance passed to init stops RewardAdManager.preload from loading.
 */
package app.rewards.ads;

public class RewardParams {
}
