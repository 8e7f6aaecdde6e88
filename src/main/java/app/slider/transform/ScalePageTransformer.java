package app.slider.transform;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

/**
 * No translation is undone here, so the pager's normal sideways slide still plays under the
 * scaling.
 */
public class ScalePageTransformer implements SliderPager.PageTransformer {

    @Override
    public void transformPage(View page,float position) {
        if (position < -1) {
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 1) {
            // Modify the default slide transition to shrink the page as well
            page.setScaleX(Math.max(0.65f, 1 - Math.abs(position)));
            // Both axes share the 0.65 floor: 0.2 gives 0.8, and 0.5 or more gives 0.65.
            page.setScaleY(Math.max(0.65f, 1 - Math.abs(position)));

            // Alpha never drops below 0.3: it is 0.5 at a distance of 0.5, and 0.3 from 0.7 on.
            page.setAlpha(Math.max(0.3f, 1 - Math.abs(position)));

        } else {
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
