/*
 * Passes each Google Mobile Ads native ad that finishes loading to the invite activity's
 * adTemplate view for rendering, keeping no state besides the activity.
 */
package app.invite.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import freecall.unlimitedcalls.freephonecall.allmodule.invitefrd.FriendsInviteActivity;

public class InviteNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final FriendsInviteActivity activity;

    public InviteNativeAdListener(FriendsInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        activity.adTemplate.setNativeAd(unifiedNativeAd);
    }
}
