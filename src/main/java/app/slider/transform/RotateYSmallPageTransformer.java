package app.slider.transform;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

/**
 * Turns slider pages about the vertical axis in one place. The translation cancels the sideways
 * slide, only pages within half a width of the centre stay visible, and rotation is driven by the
 * page position.
 */
public class RotateYSmallPageTransformer implements SliderPager.PageTransformer {

    @Override
    public void transformPage(View view,float position) {
        view.setTranslationX(-position*view.getWidth());
        // A camera distance of 12000 lessens the perspective stretching while the page turns.
        view.setCameraDistance(12000);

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
            view.setRotationY((1-Math.abs(position) + 1)*180);
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1);
            // At position 0.25 this gives 1.75 times -180, a rotation of -315 degrees.
            view.setRotationY((1-Math.abs(position) + 1)*(-180));
        }else { // (1,+Infinity)
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
