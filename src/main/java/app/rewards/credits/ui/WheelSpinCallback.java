package app.rewards.credits.ui;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits.WheelCreditsHost;

import app.util.common.DialogUtil;

/**
 * Marks the wheel as the credit source, then either passes the ad gate or
 * counts the click, and claims the wheel's credits.
 */
public class WheelSpinCallback implements DialogUtil.RewardCallback {

    public final WheelCreditsHost wheelHost;

    public WheelSpinCallback(WheelCreditsHost wheelHost) {
        this.wheelHost = wheelHost;
    }

    @Override
    public final void onCreditsClaimed() {
        Fragment_Credits fragment = wheelHost.fragment;
        // Set before branching, so both the ad path and the direct path see the wheel as the
        // source.
        fragment.pendingAction = "wheel";
        if (fragment.appPrefs.isClickLimitReached()) {
            wheelHost.fragment.checkAdAndProceed();
        } else {
            // Below the limit, the click count is updated and the credits are claimed without an
            // ad.
            wheelHost.fragment.appPrefs.updateClickCount(false);
            wheelHost.fragment.performAction();
        }
    }
}
