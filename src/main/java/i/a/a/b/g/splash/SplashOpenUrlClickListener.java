/*
 * Opens the URL returned by prefsManager.getAfsTwo() in a Custom Tab when the view is clicked,
 * limited to the com.android.chrome package. The extras are first built on a plain ACTION_VIEW
 * intent and then copied onto the Custom Tabs intent, which is the one launched.
 */
package i.a.a.b.g.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.SplashActivity;

public class SplashOpenUrlClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashOpenUrlClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        // A null session binder under the support-library key marks the intent as a Custom Tabs
        // request even though no session is bound.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setPackage ("com.android.chrome");
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", activity.getResources().getColor(R.color.qqcolor));
        // putExtras(Intent) copies the other intent's extras, so the session, instant-apps and
        // toolbar colour entries move to the tab intent; intent itself is never started.
        customTabsIntent.intent.putExtras(intent);
        // The stored string is parsed as-is, with no check of its scheme or content.
        customTabsIntent.launchUrl (this.activity ,Uri.parse(activity.prefsManager.getAfsTwo()));

    }
}
