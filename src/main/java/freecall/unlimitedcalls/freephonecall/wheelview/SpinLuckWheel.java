/*
 * A custom view that draws a prize wheel, one sector per entry in labels, inside a gradient ring
 * of alternating dots, and spins it to a randomly chosen sector. spin picks a sector index from
 * weighted tables, then animates the currentProgress property. setCurrentProgress turns each
 * animated value into currentAngle and redraws, and onDraw lays the sectors out clockwise from
 * that angle. A second, endless animator drives setWheelOutBorderDotState, which swaps which dots
 * are shadowed. Both animators follow window attachment, and the chosen index is handed to
 * SpinEndListener when a spin is set up.
 */
package freecall.unlimitedcalls.freephonecall.wheelview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import app.util.common.AppLogger;
import app.util.common.UserInfoHolder;
import app.util.common.wheel.SpinEndListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpinLuckWheel extends View {

    /**
     * Rotation in degrees, kept within 0..359 by setCurrentProgress; sector 0 is drawn starting
     * here.
     */
    public int currentAngle = 0; // Store drawn angles
    public RectF outerRect = new RectF();   // Events display area

    public SpinListener spinListener;

    //region Properties for sectors
    public int[] colors = new int[]{Color.rgb(0xff, 0xd8, 0xc6), Color.WHITE};  // Fan background color
    public Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Order matters: the random index methods return positions in this list, so 2 and 4 are +5, 5
     * is +10, 0 is +20, 7 is +50, 1 is +100, 6 is +200 and 3 is +500.
     */
    public List<String> labels = new ArrayList<String>() {{
        add("+20");
        add("+100");
        add("+5");
        add("+500");
        add("+5");
        add("+10");
        add("+200");
        add("+50");
    }};
    //endregion

    //region Properties for labels
    public RectF textRect = new RectF();
    public int textColor = Color.rgb(0xff, 0x4a, 0x15);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path textPath = new Path();
    /**
     * The label arc is inset by this ratio times getWidth(). For example 0.1 * 600 puts it 60 px
     * inside the sector edge.
     */
    public float textInsetRatio = 0.1f; //Enter radius scale
    public int textSize = dpToPx(20);
    //endregion

    //region Properties for edge points
    public Paint dotShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int shadowRadius = dpToPx(5f);


    public int[] gradientColors = new int[]{
            Color.rgb(0xfe, 0x99, 0x6e),
            Color.rgb(0xff, 0xba, 0x98),
            Color.rgb(0xff, 0x87, 0x52),
            Color.rgb(0xff, 0xc2, 0xa5)
    };
    public int dotColor = Color.WHITE;
    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dots are spaced 360 / 26 ≈ 13.85 degrees apart, starting at the top.
     */
    public int dotCount = 26;
    public int dotRadius = dpToPx(5f);        // Radius of points
    /**
     * Set to 1 or 2 by the border animator; 2 shadows the even dots, any other value shadows the
     * odd ones.
     */
    public int dotState = 2;

    public int shadowColor = Color.rgb(0x79, 0x6e, 0x77);
    /**
     * Zero until the posted runnable sets it after layout. While it is zero, onDraw skips the ring
     * and the sectors fill the whole view.
     */
    public int borderWidth;     // Display the width of the edge of the area
    public Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stops for the four gradient colors. The repeated 0.33 makes a hard edge between the second
     * and third colors, and the dots sit midway between 0.33 and 1.0.
     */
    public float[] gradientStops = new float[]{0.0f, 0.33f, 0.33f, 1.0f};
    public float borderRatio = 0.1f;    // Outer ring ratio
    //endregion

    public SpinLuckWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        sectorPaint.setDither(true);
        sectorPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //region Label
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        //endregion

        //region Edge points
        dotPaint.setColor(dotColor);
        dotShadowPaint.setColor(shadowColor);
        // Shadowed dots are grey with a blurred halo of the same grey, in contrast to the plain
        // white dots.
        dotShadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        //endregion

        //region帮手
        post(new Runnable() {
            @Override
            public void run() {
                // Runs after the first layout pass, when the measured height is known; a 600 px
                // tall view gets a 30 px border.
                borderWidth = getMeasuredHeight() / 20;
            }
        });

        // ObjectAnimator finds setWheelOutBorderDotState through this property name. Values 20..15
        // round to 2 and 14..10 round to 1 (15 / 10 = 1.5 rounds up), so each one-second cycle
        // shows one dot pattern for about half a second and then the other.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "wheelOutBorderDotState", 20, 10).setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        // Kept so that attaching and detaching can restart and cancel it.
        borderAnimator = animator;
        //endregion
    }

    /**
     * dp To px
     */
    public static int dpToPx(float dpVal) {
        // The int cast truncates. CCcallApplication.appContext must be set before any instance is
        // built, because field initializers call this.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, CCcallApplication.appContext.getResources().getDisplayMetrics());
    }


    /**
     * Used when wheel_points is 40000. It draws one of 64 equal buckets, and the +5 half is split
     * evenly between the two +5 sectors, so each gets 25%.
     */
    private int getRandomIndex() {
        Random rand = new Random();
        int randIdx = rand.nextInt(64);

        if (randIdx < 32) { //50%
            //+5
            if (rand.nextInt(2) == 0) {
                return 2;
            } else {
                return 4;
            }
        } else if (randIdx < 48) { //25%
            //+10
            return 5;

        } else if (randIdx < 56) { //12.5%
            //+20
            return 0;

        } else if (randIdx < 60) { //6.25%
            //+50
            return 7;

        } else if (randIdx < 62) { //3.125%
            //+100
            return 1;

        } else if (randIdx < 63) { //1.5625%
            //+200
            return 6;

        } else if (randIdx < 64) { //1.5625%
            //+500
            return 3;
        }

        return 2;
    }

    /**
     * Only draws below 100 out of 1000 map to prize bands. The other 900 fall through to a +5
     * sector, so +5 comes up 92.8% of the time and +500 only 0.2%.
     */
    private int getRandomIndexHundred() {
        Random rand = new Random();
        int randIdx = rand.nextInt(1000);

        AppLogger.info("random", "" + randIdx);

        if (randIdx < 28) {
            //+5
            if (rand.nextInt(2) == 0) {
                return 2;
            } else {
                return 4;
            }
        } else if (randIdx < 54) {
            //+10
            return 5;

        } else if (randIdx < 74) {
            //+20
            return 0;

        } else if (randIdx < 86) {
            //+50
            return 7;

        } else if (randIdx < 94) {
            //+100
            return 1;

        } else if (randIdx < 98) {
            //+200
            return 6;

        } else if (randIdx < 100) {
            //+500
            return 3;
        }

        if (rand.nextInt(2) == 0) {
            return 2;
        }

        return 4;
    }


    /**
     * Cumulative thresholds out of 1000 give +5 28%, +10 26%, +20 20%, +50 12%, +100 8%, +200 4%
     * and +500 2%.
     */
    private int getRandomIndexThousand() {
        Random rand = new Random();
        int randIdx = rand.nextInt(1000);


        AppLogger.info("random", "" + randIdx);

        if (randIdx < 280) {
            //+5

            if (rand.nextInt(2) == 0) {
                return 2;
            } else {
                return 4;
            }

        } else if (randIdx < 540) {
            //+10
            return 5;

        } else if (randIdx < 740) {
            //+20
            return 0;

        } else if (randIdx < 860) {
            //+50
            return 7;

        } else if (randIdx < 940) {
            //+100
            return 1;

        } else if (randIdx < 980) {
            //+200
            return 6;

        } else if (randIdx < 1000) {
            //+500
            return 3;
        }

        //+5

        if (rand.nextInt(2) == 0) {
            return 2;
        } else {
            return 4;
        }
    }


    /**
     * Picks a random result and animates the wheel until it stops on that sector.
     */
    public void spin() {
        int nRandomIdx = 0;

        UserRegisterInfo userRegisterInfo = UserInfoHolder.SingletonHolder.INSTANCE.userInfo;
        if (userRegisterInfo != null) {
            // Exactly 40000 points selects the 64-bucket table; any other value, or missing user
            // info, uses the per-thousand table.
            if (userRegisterInfo.wheel_points == 40000) {
                nRandomIdx = getRandomIndex();
            } else {
                nRandomIdx = getRandomIndexThousand();
            }
        } else {
            nRandomIdx = getRandomIndexThousand();
        }

        // Cancelling an unfinished spin lets the new one start from wherever the wheel is now.
        if (spinAnimator != null && spinAnimator.isRunning())
            spinAnimator.cancel();
        int from = currentAngle;

        float fAngle = 360f / labels.size();
        // With 8 labels each sector spans 45 degrees. to is the negated angle of the chosen
        // sector's centre, truncated toward zero; for example, index 3 gives -(22.5 + 135) = -157.
        final int to = -(int) (fAngle / 2 + nRandomIdx * fAngle);
        // The animation ends at 3600 + to, which is 3443 for index 3. setCurrentProgress reduces
        // that to 203, which puts sector 3's centre near 360 degrees, the 3 o'clock direction
        // where Canvas angles are zero.
        spinAnimator = ObjectAnimator.ofInt(this, "currentProgress", from, 3600 + (to == 0 ? 360 : to)).setDuration(5000);
        spinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener receives this view and the chosen index; the result is defined by the
        // index, not by the final angle.
        spinAnimator.addListener(new SpinEndListener(this, nRandomIdx));
        spinAnimator.start();
    }

    /**
     * Property setter that spinAnimator reaches through the name currentProgress, so renaming it
     * breaks the spin. The modulo keeps currentAngle within 0..359 for the non-negative values the
     * animation produces.
     */
    public void setCurrentProgress(int currentProgress) {
        currentAngle = currentProgress % 360;
        invalidate();
    }

    public final void drawSector(Canvas canvas, int i, float startAngle, float sweepAngle) {
        // Colors alternate by index, so an odd label count puts two sectors of the same color next
        // to each other.
        sectorPaint.setColor(colors[i % colors.length]);
        canvas.drawArc(outerRect, startAngle, sweepAngle, true, sectorPaint);
    }

    public final void drawLabel(Canvas canvas, String label, float startAngle, float sweepAngle) {
        textPath.reset();
        // The label follows the arc of textRect across the sector's sweep, and it is centred on
        // that arc because textPaint aligns to CENTER.
        textPath.addArc(textRect, startAngle, sweepAngle);
        canvas.drawTextOnPath(label, textPath, 0, 0, textPaint);
    }

    public void setWheelOutBorderDotState(int dotState) {
        // Scales the animated range 10..20 down to 1 or 2.
        this.dotState = Math.round(dotState / 10f);
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the border dots again after a detach cancelled them.
        borderAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a running spin and the border dots so they no longer drive this view after detach.
        if (spinAnimator != null && spinAnimator.isRunning()) {
            spinAnimator.cancel();
        }
        borderAnimator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (borderWidth != 0) {
            //region edge
            gradientPaint.setShader(new RadialGradient(getWidth() / 2, getHeight() / 2, getWidth() / 2, gradientColors, gradientStops, Shader.TileMode.CLAMP));
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, gradientPaint);
            //endregion

            //region End point
            float gapAngle = 360f / dotCount;
            float angle = -90;
            // This is 0.665 of the width. Halved below, it puts the dots 0.3325 × width from the
            // centre, about 200 px on a 600 px view.
            float stopWidth = (gradientStops[2] + gradientStops[3]) / 2 * getWidth();
            float x;
            float y;
            canvas.save();
            // Translating to the centre lets each dot position come from cos and sin alone;
            // restore undoes this before the sectors are drawn.
            canvas.translate(getWidth() / 2, getHeight() / 2);

            for (int i = 0; i < dotCount; i++) {
                x = (float) (stopWidth / 2 * Math.cos(angle * Math.PI / 180));
                y = (float) (stopWidth / 2 * Math.sin(angle * Math.PI / 180));

                Paint paint;
                if (dotState == 2) {
                    paint = i % 2 == 0 ? dotShadowPaint : dotPaint;
                } else {
                    paint = i % 2 == 0 ? dotPaint : dotShadowPaint;
                }
                canvas.drawCircle(x, y, dotRadius, paint);

                angle += gapAngle;
            }
            canvas.restore();
            //endregion
        }

        //region area for wheel
        outerRect.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        float insetPx = textInsetRatio * getWidth();
        textRect.set(
                outerRect.left + insetPx,
                outerRect.top + insetPx,
                outerRect.right - insetPx,
                outerRect.bottom - insetPx);
        //endregion

        float nSweepAngle = 360f / labels.size();
        float adjustOffset = 0.049804688f;
        float startAngle = currentAngle - adjustOffset;

        // Sectors follow each other clockwise from currentAngle, so sector i starts one sweep per
        // index later.
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);

            drawSector(canvas, i, startAngle, nSweepAngle);
            drawLabel(canvas, label, startAngle, nSweepAngle);
            startAngle += nSweepAngle;
        }
    }


    /**
     * Null until the first spin; it is cancelled on detach or when a new spin starts.
     */
    public Animator spinAnimator;
    public Animator borderAnimator;

    public interface SpinListener {
        /** The wheel stopped on sector index, worth value credits ("+" dropped). */
        void onSpinEnd(int index, String value);
    }
}
