package common.kit.ui.misc;

import android.app.Dialog;

import java.util.Random;

/**
 * Small helpers of the promo dialogs.
 */
public final class CommonHelpers {

    private CommonHelpers() {
    }

    /** A number from offset to offset + max - min (both ends included when step is 1). */
    public static int randomInt(int max, int min, int step, Random random, int offset) {
        return random.nextInt(max - min + step) + offset;
    }

    /** Window feature, background colour resource, cancelability and content of a dialog. */
    public static void setupDialog(Dialog dialog, int feature, int colorRes, boolean cancelable, int layout) {
        dialog.requestWindowFeature(feature);
        dialog.getWindow().setBackgroundDrawableResource(colorRes);
        dialog.setCancelable(cancelable);
        dialog.setContentView(layout);
    }
}
