/*
 * Google Mobile Ads listener for the invite screen that overrides only load failure and passes it
 * to the base AdListener with no handling of its own.
 */
package app.invite.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import freecall.unlimitedcalls.freephonecall.allmodule.invitefrd.FriendsInviteActivity;

public class InviteAdListener extends AdListener {

    public InviteAdListener(FriendsInviteActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        super.onAdFailedToLoad(errorCode);
    }
}
