/*
 * When the wheel's spin animation ends, passes the sector index fixed at construction, with its
 * label stripped of every plus sign, to the wheel's spin listener.
 */
package app.util.common.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import freecall.unlimitedcalls.freephonecall.wheelview.SpinLuckWheel;

/**
 * Hands the sector the wheel stopped on to the wheel's spin listener.
 */
public class SpinEndListener extends AnimatorListenerAdapter {

    public final SpinLuckWheel wheel;
    public final int index;

    public SpinEndListener(SpinLuckWheel wheel, int index) {
        this.wheel = wheel;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A label such as "+50" reaches onSpinEnd as "50"; index must lie within labels, or get
        // throws.
        wheel.spinListener.onSpinEnd(index, wheel.labels.get(index).replace("+", ""));
    }
}
