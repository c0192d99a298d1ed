package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

/**
 * Makes the loading spinner drawable of a {@link SpinnerStyle}.
 */
public final class SpinnerFactory {

    private SpinnerFactory() {
    }

    public static AnimatorSpec create(SpinnerStyle style) {
        switch (style) {
            case DOUBLE_BOUNCE:
                return new CircleSpinner(2, 2000L);
            case PULSE:
            default:
                return new CircleSpinner(1, 1000L);
        }
    }

    /** Same as {@link #create(SpinnerStyle)}: every spinner made here is indeterminate. */
    public static AnimatorSpec createIndeterminate(SpinnerStyle style) {
        return create(style);
    }

    /**
     * Circles centred in the bounds. With one circle it grows from nothing while fading out; with
     * several, each grows and shrinks at 60% opacity, offset evenly over the cycle.
     */
    static final class CircleSpinner extends AnimatorSpec {

        private final int circles;
        private final long duration;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int color = Color.WHITE;
        private float fraction;

        CircleSpinner(int circles, long duration) {
            this.circles = circles;
            this.duration = duration;
        }

        @Override
        public void setColor(int color) {
            this.color = color;
            invalidateSelf();
        }

        @Override
        public int getColor() {
            return color;
        }

        @Override
        public ValueAnimator createAnimator() {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            return animator;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            fraction = (Float) animation.getAnimatedValue();
            super.onAnimationUpdate(animation);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            for (int i = 0; i < circles; i++) {
                float phase = (fraction + (float) i / circles) % 1f;
                float scale;
                int circleAlpha;
                if (circles == 1) {
                    scale = phase;
                    circleAlpha = (int) (getAlpha() * (1f - phase));
                } else {
                    // 0 -> 1 -> 0 over the cycle.
                    scale = (float) (1 - Math.cos(2 * Math.PI * phase)) / 2f;
                    circleAlpha = (int) (getAlpha() * 0.6f);
                }
                paint.setColor(color);
                paint.setAlpha(Color.alpha(color) * circleAlpha / 255);
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * scale, paint);
            }
        }
    }
}
