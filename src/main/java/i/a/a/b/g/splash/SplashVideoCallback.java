/*
 * Video lifecycle callback for SplashActivity ads that holds no state and only passes onVideoEnd
 * on to the base class.
 */
package i.a.a.b.g.splash;

import com.google.android.gms.ads.VideoController;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.SplashActivity;

public class SplashVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public SplashVideoCallback(SplashActivity splashActivity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();

    }
}
