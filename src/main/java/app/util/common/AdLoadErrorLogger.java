/*
 * Ad listener whose failure callback builds one line of text from the load error's domain, numeric
 * code and message.
 */
package app.util.common;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdLoadErrorLogger extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        String error =
                String.format(
                        "domain: %s, code: %d, message: %s",
                        adError.getDomain(), adError.getCode(), adError.getMessage());

    }
}
