/*
 * An AdMob ad listener whose failure callback only passes the load error on to the base AdListener
 * and adds no handling of its own.
 */
package app.ads.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.CallerIDActivity;

public class AdFailureListener extends AdListener {
    public AdFailureListener(CallerIDActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
    }
}
