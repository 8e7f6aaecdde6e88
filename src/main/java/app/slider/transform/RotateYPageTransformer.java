package app.slider.transform;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class RotateYPageTransformer implements SliderPager.PageTransformer {

  @Override
  public void transformPage(View view,float position) {
    // Cancels the pager's horizontal offset, so the pages stack in place and only rotate.
    view.setTranslationX(-position*view.getWidth());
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
      // At 0 this is 1800 degrees, five whole turns, so the centered page looks unrotated; at -0.5
      // it is 1350.
      view.setRotationY((1-Math.abs(position) + 1)*900);
    } else if (position <= 1) { // (0,1]
      view.setAlpha(1);
      view.setRotationY((1-Math.abs(position) + 1)*(-900));
    }else { // (1,+Infinity)
    // This page is way off-screen to the right.
    view.setAlpha(0);
    }
  }
}
