/*
 * Implements DialogUtil.EmptyCallback for the wheel dialog and keeps a reference to its
 * WheelCreditsHost.
 */
package app.rewards.credits.ui;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits.WheelCreditsHost;

import app.util.common.DialogUtil;

public class WheelSecondaryCallback implements DialogUtil.EmptyCallback {

    public final WheelCreditsHost host;

    public WheelSecondaryCallback(WheelCreditsHost host) {
        this.host = host;
    }
}
