package app.common.core.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import freecall.unlimitedcalls.freephonecall.R;

import app.ads.PromoImageHelper;

/**
 * Opens the helper's stored queue URL as a Chrome custom tab when the promo image tile is tapped.
 */
public class PromoImageClickListener implements View.OnClickListener {
    public final PromoImageHelper helper;

    public PromoImageClickListener(PromoImageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        // The session key marks the intent as a custom tab request, even with a null binder.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.setPackage("com.android.chrome");
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", helper.context.getResources().getColor(R.color.qqcolor));
        intent.setData(Uri.parse(helper.prefs.getQueueUrl()));
        helper.context.startActivity(intent, null);
    }
}
