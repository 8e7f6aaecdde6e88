/*
 * Video lifecycle callback for the settings screen's Google ad; its only override, video end,
 * defers to the base class.
 */
package app.phone.setting;

import com.google.android.gms.ads.VideoController;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.SettingActivity;

public class SettingVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public SettingVideoCallback(SettingActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
