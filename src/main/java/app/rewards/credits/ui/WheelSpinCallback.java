package app.rewards.credits.ui;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits.WheelCreditsHost;

import app.util.common.DialogUtil;

/**
 * Marks the wheel as the credit source, then either spins the wheel or
 * resets the click count and refreshes credits.
 */
public class WheelSpinCallback implements DialogUtil.RewardCallback {

    public final WheelCreditsHost wheelHost;

    public WheelSpinCallback(WheelCreditsHost wheelHost) {
        this.wheelHost = wheelHost;
    }

    @Override
    public final void onCreditsClaimed() {
        Fragment_Credits f = wheelHost.fragment;
        // Set before branching, so both the spin path and the refresh path see the wheel as the
        // source.
        f.source = "wheel";
        if (f.appPrefs.isClickLimitReached()) {
            wheelHost.fragment.spinWheel();
        } else {
            // Below the limit, the click count is updated and credits are refreshed instead of
            // spinning.
            wheelHost.fragment.appPrefs.updateClickCount(false);
            wheelHost.fragment.refreshCredits();
        }
    }
}
