/*
 * On click, opens the app_link of the radioList entry at the adapter item's position through an
 * ACTION_VIEW intent. If no installed app handles the link, the exception is printed and nothing
 * else happens.
 */
package app.phone.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.SettingActivity;

public class AppLinkClickListener implements View.OnClickListener {

    public final SettingActivity.PosterAdapter item;

    public AppLinkClickListener(SettingActivity.PosterAdapter item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            item.activity.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(item.activity.radioList.get(item.position).app_link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
