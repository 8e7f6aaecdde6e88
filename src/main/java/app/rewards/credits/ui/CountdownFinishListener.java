package app.rewards.credits.ui;

import cn.iwgang.countdownview.CountdownView;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;

/**
 * Stores the fragment; declares no methods beyond the constructor.
 */
public class CountdownFinishListener implements CountdownView.a {

    public final Fragment_Credits fragment;

    public CountdownFinishListener(Fragment_Credits fragment) {
        this.fragment = fragment;
    }
}
