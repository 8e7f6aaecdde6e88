// Stand-in for the smarteist image slider library (not served here): only the page transformer
// interface that app.slider.transform implements.
package com.smarteist.autoimageslider;

import android.view.View;

public class SliderPager {

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
