package app.rewards.credits.ui;

import android.app.Dialog;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;

/**
 * Same flow as {@link DismissAndProceedListener}.
 *
 * @see DismissAndProceedListener
 */
public class CloseAndProceedListener implements View.OnClickListener {

    public final Fragment_Credits fragment;
    public final Dialog dialog;

    public CloseAndProceedListener(Fragment_Credits fragment,
                                   Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Same order as DismissAndProceedListener: dismiss, reset the count to 1, then proceed.
        dialog.dismiss();
        fragment.appPrefs.setClickCount(1);
        fragment.performAction();
    }
}
