/*
 * A custom View that draws a filled circle whose size and color show the checked state, plus a
 * two-segment tick mark drawn over it. A click or setChecked starts a chain of ValueAnimator
 * steps: checking grows the circle and then draws the tick, and unchecking erases the tick and
 * then shrinks the circle. All steps share the animating flag, so a new request is ignored while
 * any step runs. The checked field and the listener change only when the circle step finishes.
 * onSizeChanged must run before drawing because it sets the size, the center, the tick points and
 * the starting radius.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A Custom View that represents CheckBox and shows checking and un-checking animation
 * in a fancy way.
 */

public class AnimatedCheckBox extends View {

    /**
     * Called once per finished transition with the new state; when checking, it fires after the
     * circle has grown but before the tick is drawn.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View v, boolean isChecked);
    }

    private Paint circlePaint;
    private Paint linePaint;
    private int unCheckColor = Color.GRAY;
    private int circleColor = Color.RED;
    private int lineColor = Color.WHITE;
    private int lineWidth = 4;
    private int animationDuration = 150;
    /**
     * Flips only at the end of the circle animation or in setUncheckStatus, so during a transition
     * it still holds the old state.
     */
    private boolean checked;
    /**
     * Guard shared by all four animation steps; each step returns at once while it is true.
     */
    private boolean animating;
    /**
     * Fraction of the tick that is drawn, from 0 to 1; onDraw draws no tick at 0.
     */
    private float progress;
    private int centerX;
    private int centerY;
    /**
     * Circle radius in pixels, kept between about size/8 (unchecked) and size/2 by the animations.
     */
    private int radius;
    private static int defaultCircleRadius = 10;
    private int diameter;
    private int size;
    private OnCheckedChangeListener listener;
    /**
     * x,y pairs of the three tick vertices: start, bottom corner, end.
     */
    private float[] linePoints = new float[6];

    public AnimatedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The defaults here match the field initializers, so a missing attribute keeps the same
        // look as a view built in code.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedCheckBox,
                defStyleAttr, 0);

        // Get all the resources
        circleColor = a.getColor(R.styleable.AnimatedCheckBox_checked_color, Color.RED);
        unCheckColor = a.getColor(R.styleable.AnimatedCheckBox_unchecked_color, Color.GRAY);
        lineColor = a.getColor(R.styleable.AnimatedCheckBox_line_color, Color.WHITE);
        lineWidth = a.getDimensionPixelSize(R.styleable.AnimatedCheckBox_line_width, 4);
        animationDuration = a.getInteger(R.styleable.AnimatedCheckBox_animation_duration, 150);

        // TypedArray instances are pooled by the framework and must be recycled after the values
        // are read.
        a.recycle();

        initPaints(context);
    }

    public AnimatedCheckBox(Context context) {
        this(context, null);
    }

    public AnimatedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints(Context context) {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        // The toggle is installed as the view's click listener, so a caller that calls
        // setOnClickListener replaces it and clicks no longer toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction is chosen from the old state; clicks during a transition reach the
                // guard in the animate methods and are dropped.
                if (checked)
                    animateLineErase(animationDuration);
                else
                    animateCheck(animationDuration);
            }
        });
    }

    /**
     * Starts an animation only when the requested state differs; the state and the listener are
     * updated later, when the circle step finishes. A request made during a transition is dropped.
     */
    public void setChecked(boolean checked) {
        if (this.checked && !checked)
            animateLineErase(animationDuration);
        else if (!this.checked && checked)
            animateCheck(animationDuration);
    }

    /**
     * Jumps straight to the unchecked look with no animation and no listener call; before the
     * first layout, size is 0, so the radius becomes 0.
     */
    public void setUncheckStatus() {
        this.checked = false;
        this.radius = (int) (size * 0.125f);
        this.progress = 0.0f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Side of the largest square inside the padding, e.g. 100x80 with 10px padding on each
        // side gives min(80, 60) = 60.
        size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingBottom() - getPaddingTop());
        diameter = size;
        // The center uses the full width and height, while the tick points below are offset only
        // by the left and top padding.
        centerX = w / 2;
        centerY = h / 2;
        // With size 60: d = 30 and f = 10, so the tick runs (15,30) to (25,40) to (45,20), plus
        // padding.
        float d = size / 2.0f;
        float f = d / 3.0f;

        linePoints[0] = d / 2.0f + getPaddingLeft();
        linePoints[1] = d + getPaddingTop();
        linePoints[2] = 5 * d / 6.0f + getPaddingLeft();
        linePoints[3] = d + f + getPaddingTop();
        linePoints[4] = 3 * d / 2.0f + getPaddingLeft();
        linePoints[5] = d - f + getPaddingTop();
        // The resting radius is one eighth of the size, e.g. (int)(60 * 0.125) = 7.
        defaultCircleRadius = radius = (int) (size * 0.125f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Maps the radius onto a blend fraction: with size 60, radius 7 gives a negative value
        // (the unchecked color), and the full-grown radius 29 gives (29 - 7.5) / 30 ≈ 0.72.
        float fraction = (radius - size * 0.125f) / (size * 0.500f);
        circlePaint.setColor(blendColor(fraction, unCheckColor, circleColor));
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        if (progress > 0) {
            // Below one third, the first leg is drawn to the fraction progress of its length
            // without rescaling, so it reaches at most a third before the switch.
            if (progress < 0.33333334f) {
                float x = linePoints[0] + (linePoints[2] - linePoints[0]) * progress;
                float y = linePoints[1] + (linePoints[3] - linePoints[1]) * progress;
                canvas.drawLine(linePoints[0], linePoints[1], x, y, linePaint);
            } else {
                // Past one third, the whole first leg is drawn and the second leg grows from the
                // corner by progress itself, e.g. 34% at progress 0.34.
                float x = linePoints[2] + (linePoints[4] - linePoints[2]) * (progress);
                float y = linePoints[3] + (linePoints[5] - linePoints[3]) * (progress);
                canvas.drawLine(linePoints[0], linePoints[1], linePoints[2], linePoints[3], linePaint);
                canvas.drawLine(linePoints[2], linePoints[3], x, y, linePaint);
            }
        }
    }

    /**
     * Only stores the color; it shows on the next onDraw, which blends from this field, because no
     * invalidate is called here.
     */
    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /**
     * Unlike the other setters, this writes straight into the paint; it also does not redraw.
     */
    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setUnCheckColor(int color) {
        this.unCheckColor = color;
    }

    // when check-box is clicked if previously it was checked, 1st erase the line from 2 zones of tick-mark simultaneously
    private void animateLineErase(final int duration) {
        if (animating) return; // do nothing during transition

        animating = true;

        // A linear 0-to-1 animator; each step maps p onto its own field.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (float) animation.getAnimatedValue();
                // Runs progress from 1 down to 0, so onDraw removes the second leg first and then
                // the first.
                progress = 1.0f - p;
                invalidate();

                if (p >= 1.0f) {
                    // animating is cleared before chaining, because animateUncheck has the same
                    // guard and would return at once.
                    animating = false;
                    animateUncheck(duration);
                }
            }
        });
    }

    // when the check-box was checked, after line is erased, gradually shrink the circle
    private void animateUncheck(final int duration) {
        if (animating) return; // do nothing during transition

        animating = true;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (float) animation.getAnimatedValue();
                // Shrinks from size/2 to size/8, e.g. size 60: p = 0 gives 22.5 + 7.5 = 30, and p
                // = 1 gives 7.
                radius = (int) ((1.0f - p) * size * 0.375f + size * 0.125f);

                if (p >= 1.0f) {
                    checked = false;
                    animating = false;
                    if (listener != null)
                        listener.onCheckedChanged(AnimatedCheckBox.this, false);
                }

                invalidate();
            }
        });
    }

    // grow the circle, then draw the 2 zones of tick-mark
    private void animateCheck(final int duration) {
        if (animating) return; // do nothing during transition

        animating = true;

        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (float) animation.getAnimatedValue();
                // Grows from size/8 by 0.37 of the size, e.g. size 60 at p = 1 gives 7.5 + 22.2 =
                // 29.7, truncated to 29.
                radius = (int) ((size * 0.125f) + (size * p) * (0.370f));

                if (p >= 1.0f) {
                    checked = true;
                    // Cleared before animateLineDraw for the same reason as in the erase step, so
                    // the tick step can pass its guard.
                    animating = false;
                    if (listener != null)
                        listener.onCheckedChanged(AnimatedCheckBox.this, true);
                    animateLineDraw(duration);
                }

                invalidate();
            }
        });
    }

    // draw the 2 zones of tick-mark
    private void animateLineDraw(final int duration) {
        if (animating) return; // do nothing during transition

        animating = true;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (float) animation.getAnimatedValue();
                // Runs progress from 0 to 1, so the tick is drawn forward from its start point.
                progress = p;
                invalidate();

                if (p >= 1.0f) {
                    animating = false;
                }
            }
        });
    }

    /**
     * Holds a single listener and replaces any earlier one; null is allowed because each call site
     * checks for it.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps the fraction, then interpolates each ARGB channel linearly and truncates, e.g.
     * 0xFF888888 to 0xFFFF0000 at 0.5 gives red 136 + 59 = 195 and green 136 - 68 = 68.
     */
    private static int blendColor(float fraction, int startColor, int endColor) {
        if (fraction <= 0.0f)
            return startColor;
        if (fraction >= 1.0f)
            return endColor;

        // Masking with 0xFF after the shift drops the sign bits that the arithmetic shift copies
        // from an opaque alpha.
        int startA = (startColor >> 24 & 0xFF);
        int startR = (startColor >>16 & 0xFF);
        int startG = (startColor >>8 & 0xFF);
        int startB = (startColor & 0xFF);
        int endA = (endColor >> 24 & 0xFF);
        int endR = (endColor >>16 & 0xFF);
        int endG = (endColor >>8 & 0xFF);
        int endB = (endColor & 0xFF);

        return (startA + (int) ((endA - startA) * fraction)) << 24 |
                (startR + (int) ((endR - startR) * fraction)) << 16 |
                (startG + (int) ((endG - startG) * fraction)) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
