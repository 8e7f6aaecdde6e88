/*
 * On click, opens the URL from the activity's config.getAfsTwo() in a custom tab bound to a single
 * browser package.
 */
package app.phone.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.Activity_SetPhoneNum;

public class OpenChromeClickListener implements View.OnClickListener {

    public final Activity_SetPhoneNum activity;

    public OpenChromeClickListener(Activity_SetPhoneNum activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        // Open the configured page in a Chrome custom tab
        Intent extrasIntent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        // The extras are built on a separate intent and then merged whole into the tab's intent.
        // They carry a session key with a null binder, and ask for instant apps and a black
        // toolbar through the raw extra names.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        extrasIntent.putExtras(extras);
        extrasIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        // With the package set, only that one app can take the launch.
        customTabsIntent.intent.setPackage("com.android.chrome");
        extrasIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getResources().getColor(R.color.black));
        customTabsIntent.intent.putExtras(extrasIntent);
        customTabsIntent.launchUrl(activity, Uri.parse(activity.config.getAfsTwo()));

    }
}
