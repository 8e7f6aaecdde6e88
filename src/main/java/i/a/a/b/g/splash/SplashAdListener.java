package i.a.a.b.g.splash;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.SplashActivity;

/**
 * Splash ad listener that keeps no reference to the activity and handles only load failures.
 */
public class SplashAdListener extends AdListener {
    public SplashAdListener(SplashActivity splashActivity) {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Gets the domain from which the error came.
        String errorDomain = loadAdError.getDomain();

        // Gets the error code.
        int errorCode = loadAdError.getCode();

        // Gets an error message.
        String errorMessage = loadAdError.getMessage();

        String.format("domain: %s, code: %d, message: %s", errorDomain, errorCode, errorMessage);
    }

}
