package i.a.a.b.g.splash;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;

/**
 * Opens the house ad's link (afs_2) in a Chrome custom tab when the launch dialog's picture is
 * tapped; the dialog stays open.
 */
public class DialogLayoutClickListener implements View.OnClickListener {
    public final LaunchActivity activity;

    public DialogLayoutClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(activity.getResources().getColor(R.color.qqcolor))
                .build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(activity, Uri.parse(activity.prefs.getAfsTwo()));
    }
}
