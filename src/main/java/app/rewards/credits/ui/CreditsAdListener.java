/*
 * Listens for ad events on the credits screen and passes load failures on to the base AdListener
 * handling.
 */
package app.rewards.credits.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;

public class CreditsAdListener extends AdListener {

    public CreditsAdListener(Fragment_Credits fragment) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
    }
}
