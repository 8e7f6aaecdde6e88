/*
 * Google Mobile Ads listener for the set-phone screen whose only override hands load failure to
 * the base AdListener.
 */
package app.phone.setting;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

public class SetPhoneAdListener extends AdListener {

    public SetPhoneAdListener(Activity_SetPhoneNum activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        super.onAdFailedToLoad(errorCode);
    }
}
