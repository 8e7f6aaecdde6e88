/*
 * Uses Glide to load one GIF into an image view, picked at random from the allimage string array.
 * It makes the surrounding layout open the link stored under queurl in Chrome as a custom tab, or
 * hides the layout when no link is stored.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import freecall.unlimitedcalls.freephonecall.R;

import java.util.Random;

public class PromoImageHelper {
    public int currentIndex;
    public int randomRange;
    public AppPrefs prefs;
    public Context context;
    public String[] imageUrls;

    public PromoImageHelper(Context context) {
        this.context = context;
        prefs = new AppPrefs(context);
    }
    public void showImageBanner(ImageView imageView, RelativeLayout relativeLayout) {



        // The index range is fixed at 0 to 19, so allimage must hold at least 20 URLs or the array
        // lookup below throws ArrayIndexOutOfBoundsException.
        randomRange = 19;
        currentIndex = 0 + new Random().nextInt((randomRange - 0) + 1);
        imageUrls = context.getResources().getStringArray(R.array.allimage);

        // Glide loads asynchronously, so the GIF appears after this method returns.
        Glide.with(context)
                .asGif()
                .load(imageUrls[currentIndex])
                .into(imageView);

        if (!prefs.getQueueUrl().equalsIgnoreCase("")) {

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);

                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);

                    intent.putExtras(bundle);

                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                    intent.setPackage("com.android.chrome");

                    //setting toolbar color
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(R.color.qqcolor));

                    // Read at click time, so the current queurl value is opened.
                    intent.setData(Uri.parse(prefs.getQueueUrl()));
                    context.startActivity(intent, null);


                }
            });
        } else {
            // The GIF load above still runs even when the layout is hidden here.
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
