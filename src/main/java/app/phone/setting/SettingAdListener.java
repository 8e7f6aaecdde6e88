/*
 * Google Mobile Ads listener for the settings screen whose only override turns a load failure's
 * domain, integer code and message into one formatted string.
 */
package app.phone.setting;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.SettingActivity;

public class SettingAdListener extends AdListener {

    public SettingAdListener(SettingActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

        String error = String.format("domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage());
    }
}
