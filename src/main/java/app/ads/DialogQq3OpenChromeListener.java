package app.ads;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.R;

/**
 * Opens the getQueueImage2() link in Chrome with a qqcolor toolbar. Used by the third promo
 * layout.
 */
public class DialogQq3OpenChromeListener implements View.OnClickListener {
    public final PromoDialog promo;

    public DialogQq3OpenChromeListener(PromoDialog promoDialog) {
        promo =promoDialog;

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Opens the promo link in a Chrome custom tab
        Intent intent =new Intent(Intent.ACTION_VIEW);
        Bundle b = new Bundle();
        // The null session extra is still needed for the intent to open as a custom tab.
        b.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(b);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        // CustomTabsIntent's (Intent, Bundle) constructor is not public, so its launchUrl is done
        // on the intent itself.
        intent.setPackage("com.android.chrome");
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", promo.context.getResources().getColor(R.color.qqcolor));

        intent.setData(Uri.parse(promo.prefs.getQueueImage2()));
        promo.context.startActivity(intent, null);


    }
}
