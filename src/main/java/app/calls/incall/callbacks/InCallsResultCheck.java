/*
 * Handles an ad load result for the calls fragment: success opens the fragment's settings, failure
 * does nothing, and both callbacks return false.
 */
package app.calls.incall.callbacks;

import freecall.unlimitedcalls.freephonecall.allmodule.callshis.fragment.InCallsFragment;

import app.ads.AdLoadCallback;

public class InCallsResultCheck implements AdLoadCallback {
    public final InCallsFragment fragment;

    public InCallsResultCheck(InCallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onAdFailed() {
        return false;
    }

    @Override
    public boolean onSuccess() {
        fragment.openSettings();
        return false;
    }
}
