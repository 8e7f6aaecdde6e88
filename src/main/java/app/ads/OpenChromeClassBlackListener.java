package app.ads;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.R;

/**
 * Opens the link stored under getAfsTwo() in Chrome with a black toolbar.
 */
public class OpenChromeClassBlackListener implements View.OnClickListener {
    public final ClassPromoDialog promo;

    public OpenChromeClassBlackListener(ClassPromoDialog promoDialog) {
        promo =promoDialog;

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Opens the promo link in a Chrome custom tab
        Intent intent =new Intent(Intent.ACTION_VIEW);
        Bundle b = new Bundle();
        // The session extra must be present, even as null, for the browser to treat the intent as
        // a custom tab.
        b.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(b);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        // CustomTabsIntent's (Intent, Bundle) constructor is not public, so its launchUrl is done
        // on the intent itself.
        intent.setPackage("com.android.chrome");
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", promo.context.getResources().getColor(R.color.black));

        intent.setData(Uri.parse(promo.prefs.getAfsTwo()));
        promo.context.startActivity(intent, null);
    }
}
