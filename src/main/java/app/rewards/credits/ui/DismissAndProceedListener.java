package app.rewards.credits.ui;

import android.app.Dialog;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;

/**
 * Dismisses the dialog, resets the click count and performs the pending action.
 */
public class DismissAndProceedListener implements View.OnClickListener {

    public final Fragment_Credits fragment;
    public final Dialog dialog;

    public DismissAndProceedListener(Fragment_Credits fragment,
                                     Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then resets the count to 1 before the action, so anything
        // performAction reads from appPrefs sees the reset value.
        dialog.dismiss();
        fragment.appPrefs.setClickCount(1);
        fragment.performAction();
    }
}
