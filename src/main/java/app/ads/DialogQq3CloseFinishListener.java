/*
 * Handles close_btn in PromoDialog's third layout: it dismisses the dialog, stores a back-click
 * count of 1 through the promo's AppPrefs, and then finishes the activity that showPromo received.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class DialogQq3CloseFinishListener implements View.OnClickListener {
    public final PromoDialog promo;
    public final Dialog dialog;
    public final Activity activity;

    public DialogQq3CloseFinishListener(PromoDialog promoDialog, Dialog dialog, Activity activity) {
        promo = promoDialog;
        this.dialog = dialog;
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        promo.prefs.setBackClickCount(1);
        activity.finish();
    }
}
