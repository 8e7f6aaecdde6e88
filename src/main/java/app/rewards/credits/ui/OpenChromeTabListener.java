/*
 * On click, builds a custom tabs intent pinned to the Chrome package with a black toolbar. It then
 * opens the URL from appPrefs.getAfsTwo() in that tab, using the fragment's context.
 */
package app.rewards.credits.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits;

/**
 * Opens the configured URL inside a Chrome-package custom tab using the
 * {@code android.support.customtabs} extra bundle, with a black toolbar.
 */
public class OpenChromeTabListener implements View.OnClickListener {

    public final Fragment_Credits fragment;

    public OpenChromeTabListener(Fragment_Credits fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        // Builder().build() supplies the tab intent that is actually launched; the package and
        // toolbar colour are added to its inner intent afterwards.
        androidx.browser.customtabs.CustomTabsIntent tabIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();
        // With the package pinned, launchUrl throws ActivityNotFoundException on devices where
        // Chrome is not installed.
        tabIntent.intent.setPackage("com.android.chrome");
        // Resolves the black colour resource to an int through the fragment's context, so that
        // context must be set before the click.
        tabIntent.intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", fragment.context.getResources().getColor(R.color.black));
        // Uri.parse does not validate its input, so an empty or malformed pref value is still
        // passed to launchUrl.
        tabIntent.launchUrl(fragment.context,
                Uri.parse(fragment.appPrefs.getAfsTwo()));
    }
}
