/*
 * Flips slider pages about the horizontal axis in one place. The sideways slide is cancelled, only
 * the page nearest the centre stays visible, and the rotation depends on how far the page is from
 * the centre.
 */
package app.slider.transform;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class RotateXPageTransformer implements SliderPager.PageTransformer {

    @Override
    public void transformPage(View view,float position) {
        view.setTranslationX(-position*view.getWidth());
        view.setCameraDistance(1*1000000000);

        // Only pages within half a width of the centre are shown, so one page is visible at a
        // time.
        if (position < 0.5 && position > -0.5) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            // At position 0 this gives 2 times 180, a full 360-degree turn that looks flat; at
            // -0.5 it gives 270.
            view.setRotationX((1-Math.abs(position) + 1)*180);
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1);
            view.setRotationX((1-Math.abs(position) + 1)*(-180));
        }else { // (1,+Infinity)
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
