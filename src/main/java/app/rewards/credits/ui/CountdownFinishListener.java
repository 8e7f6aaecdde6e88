/*
 * Holds the credits fragment and sets its canSpin flag to true when the CountdownView reports its
 * end. Nothing here sets the flag back to false.
 */
package app.rewards.credits.ui;

import cn.iwgang.countdownview.CountdownView;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;

/**
 * Unlocks the wheel when its countdown ends.
 */
public class CountdownFinishListener implements CountdownView.OnCountdownEndListener {

    public final Fragment_Credits fragment;

    public CountdownFinishListener(Fragment_Credits fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd(CountdownView countdownView) {
        fragment.canSpin = true;
    }
}
