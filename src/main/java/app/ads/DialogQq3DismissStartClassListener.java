/*
 * Handles close_btn in ClassPromoDialog's third layout: it dismisses the dialog, sets the click
 * count to 1 in the promo's AppPrefs, and then launches aClass through an explicit Intent built on
 * the promo's context.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

public class DialogQq3DismissStartClassListener implements View.OnClickListener {
    public final ClassPromoDialog promo;
    public final Dialog dialog;
    public final Class aClass;

    public DialogQq3DismissStartClassListener(ClassPromoDialog promoDialog, Dialog dialog, Class<?> aClass) {
        promo = promoDialog;
        this.dialog = dialog;
        this.aClass =   aClass;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        promo.prefs.setClickCount(1);
        promo.context.startActivity(new Intent(promo.context, aClass));
    }
}
