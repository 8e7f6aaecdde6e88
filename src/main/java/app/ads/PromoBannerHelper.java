/*
 * Fills a promo banner with one of three matched drawable pairs picked at random, and makes it
 * open a stored link in Chrome as a custom tab. showBanner sets the images and a blinking button
 * and uses the link under afs_3. showSecondaryBanner only wires the link under afs_4. When the
 * link is empty, the container is hidden instead. Both methods swallow every exception thrown
 * during setup.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import freecall.unlimitedcalls.freephonecall.R;

import java.util.Random;

public class PromoBannerHelper {

    public AppPrefs prefs;
    public Context context;
    public int currentIndex;
    public int randomRange;
    /**
     * bannerImages and buttonImages are index-matched and must keep the same length, because one
     * random index reads both.
     */
    public int[] bannerImages = { R.drawable.ntv_1, R.drawable.ntv_2, R.drawable.ntv_3 };
    public int[] buttonImages = { R.drawable.ntv1_btn,R.drawable.ntv2_btn,R.drawable.ntv3_btn };

    public PromoBannerHelper(Context context) {
        this.context = context;
        prefs = new AppPrefs(context);
    }
    public void showBanner(final RelativeLayout bannerContainer, ImageView imageView) {
        try {
            randomRange = bannerImages.length-1;
            // nextInt(randomRange + 1) yields 0 to length-1. With three images, randomRange is 2
            // and nextInt(3) gives 0, 1 or 2.
            currentIndex = 0 + new Random().nextInt((randomRange - 0) + 1);;
            // Start animation and set image for both
            bannerContainer.setBackgroundResource(bannerImages[currentIndex]);
            imageView.setBackgroundResource(buttonImages[currentIndex]);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
            imageView.startAnimation(animation);

            if (!prefs.getAfsThree().equalsIgnoreCase("")) {
                bannerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Intent intent = new Intent(Intent.ACTION_VIEW);

                        Bundle bundle = new Bundle();
                        // A null SESSION binder in the extras asks the browser to open the link as
                        // a custom tab without a bound session.
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null);

                        intent.putExtras(bundle);

                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                        // CustomTabsIntent's (Intent, Bundle) constructor is not public, so its
                        // launchUrl is done on the intent itself.
                        // Restricts resolution of the view intent to the Chrome package.
                        intent.setPackage("com.android.chrome");

                        //setting toolbar color
                        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(R.color.qqcolor));

                        // The URL is read again at click time, so a link stored after showBanner
                        // ran is the one opened.
                        intent.setData(Uri.parse(prefs.getAfsThree()));
                        // This runs in the click handler, outside the try block, so an exception
                        // here, such as no activity handling the Chrome-bound intent, is not
                        // caught by it.
                        context.startActivity(intent, null);

                    }
                });
            } else {
                // The whole banner is hidden when no link is stored, even though its images were
                // already set above.
                bannerContainer.setVisibility(View.GONE);
            }
        }catch (Exception ex){

        }
    }

    /**
     * Sets no image or animation, unlike showBanner, so the container keeps its existing
     * background.
     */
    public void showSecondaryBanner( final RelativeLayout bannerContainer) {

        try {

            if (!prefs.getAfsFour().equalsIgnoreCase("")) {
                bannerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Intent intent = new Intent(Intent.ACTION_VIEW);

                        Bundle bundle = new Bundle();
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null);

                        intent.putExtras(bundle);

                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                        // CustomTabsIntent's (Intent, Bundle) constructor is not public, so its
                        // launchUrl is done on the intent itself.
                        intent.setPackage("com.android.chrome");

                        //setting toolbar color
                        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(R.color.qqcolor));

                        // Read at click time, so the current afs_4 value is used.
                        intent.setData(Uri.parse(prefs.getAfsFour()));
                        context.startActivity(intent, null);

                    }
                });
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }catch (Exception ex){

        }
    }

}
