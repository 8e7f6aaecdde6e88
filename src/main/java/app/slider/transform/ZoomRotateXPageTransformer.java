/*
 * Spins slider pages about the horizontal axis while shrinking them and lifting them upward as
 * they move from the centre. The sideways slide is cancelled, so only the page within half a width
 * of the centre is visible.
 */
package app.slider.transform;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class ZoomRotateXPageTransformer implements SliderPager.PageTransformer {

    @Override
    public void transformPage(View view,float position) {
        view.setTranslationX(-position*view.getWidth());
        view.setCameraDistance(20000);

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
            // The scale shrinks with distance but never below 0.4: position 0.3 gives 0.7, and 0.8
            // gives 0.4.
            view.setScaleX(Math.max(0.4f, 1 - Math.abs(position)));
            view.setScaleY(Math.max(0.4f, 1 - Math.abs(position)));
            // A factor of 1080 gives 2160 degrees, six full turns, at the centre and 1620 degrees
            // at -0.5.
            view.setRotationX((1-Math.abs(position) + 1)*1080);
            // Pages rise as they leave the centre: position 0.5 moves the page 500 pixels up.
            view.setTranslationY(Math.abs(position)*-1000);
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1);
            view.setScaleX(Math.max(0.4f, 1 - Math.abs(position)));
            view.setScaleY(Math.max(0.4f, 1 - Math.abs(position)));
            view.setRotationX((1-Math.abs(position) + 1)*(-1080));
            view.setTranslationY(Math.abs(position)*-1000);
        }else { // (1,+Infinity)
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
