/*
 * On click, opens the appPrefs.getAfsTwo() URL in a Chrome-pinned custom tab whose toolbar takes
 * the qqcolor resource. The fragment's context is used both to resolve the colour and to launch
 * the tab.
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
 * Same Chrome-custom-tab flow as {@link OpenChromeTabListener} but with
 * the {@code qqcolor} toolbar.
 */
public class OpenChromeTabQqColorListener implements View.OnClickListener {

    public final Fragment_Credits fragment;

    public OpenChromeTabQqColorListener(Fragment_Credits fragment) {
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
        // Only this built intent is launched; the package and toolbar extras below are added to
        // its inner intent.
        androidx.browser.customtabs.CustomTabsIntent tabIntent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();
        // Pinning to Chrome makes launchUrl throw ActivityNotFoundException when that package is
        // absent.
        tabIntent.intent.setPackage("com.android.chrome");
        // Reads qqcolor through the fragment's context, which must be non-null at click time.
        tabIntent.intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", fragment.context.getResources().getColor(R.color.qqcolor));
        // Uri.parse accepts any string without checking it, so a bad stored URL reaches launchUrl
        // unchanged.
        tabIntent.launchUrl(fragment.context,
                Uri.parse(fragment.appPrefs.getAfsTwo()));
    }
}
