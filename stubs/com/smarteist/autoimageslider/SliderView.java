// Stand-in for the smarteist image slider library (not served here): a small working slider. It
// makes and binds one page per adapter position, shows one page at a time and, once the auto cycle
// is started, moves to another page every scroll interval, back and forth (direction 2, the one the
// app sets). Direction, indicator and transition settings are accepted and not used.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentPage;
    private boolean goingBack;
    private long scrollTimeInMillis = 2000L;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        removeAllViews();
        currentPage = 0;
        goingBack = false;
        for (int i = 0; i < sliderAdapter.getCount(); i++) {
            SliderViewAdapter.ViewHolder holder = sliderAdapter.onCreateViewHolder(this);
            sliderAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
        showPage();
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int autoCycleDirection) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setScrollTimeInSec(int time) {
        scrollTimeInMillis = time * 1000L;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, scrollTimeInMillis);
    }

    /** One auto-cycle step: the next page, turning at either end, then the next step is queued. */
    @Override
    public void run() {
        int count = getChildCount();
        if (count > 1) {
            if (currentPage == count - 1) {
                goingBack = true;
            } else if (currentPage == 0) {
                goingBack = false;
            }
            currentPage += goingBack ? -1 : 1;
            showPage();
        }
        handler.postDelayed(this, scrollTimeInMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(this);
    }

    private void showPage() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentPage ? View.VISIBLE : View.GONE);
        }
    }
}
