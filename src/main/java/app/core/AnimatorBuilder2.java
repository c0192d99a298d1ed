/*
 * Builds a ValueAnimator whose value runs from 0 to 1, or from 1 to 0 when reversed, through
 * chained setters that configure the animator directly. Progress listeners are attached as soon as
 * they are added. The end listener is only stored, and it is attached in build, so it must be set
 * before build is called.
 */
package app.core;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

class AnimatorBuilder2 {

    final ValueAnimator animator;

    /**
     * Only the last listener set is used, and it is read when the animation ends, not when build
     * runs.
     */
    EndListener endListener;

    protected AnimatorBuilder2() {
        this(false);
    }

    protected AnimatorBuilder2(boolean reversed) {
        if (reversed) {
            animator = ValueAnimator.ofFloat(1f, 0f);
        } else {
            animator = ValueAnimator.ofFloat(0f, 1f);
        }
    }

    public AnimatorBuilder2 setStartDelay(long delay) {
        animator.setStartDelay(delay);
        return this;
    }

    public AnimatorBuilder2 setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public AnimatorBuilder2 setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public AnimatorBuilder2 setRepeatCount(int times) {
        animator.setRepeatCount(times);
        return this;
    }

    public AnimatorBuilder2 addProgressListener(final ProgressListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because the animator was created with ofFloat, so each update
                // reports the current animated float.
                listener.onProgress((Float) animation.getAnimatedValue());
            }
        });
        return this;
    }

    public AnimatorBuilder2 setEndListener(EndListener listener) {
        this.endListener = listener;
        return this;
    }

    /**
     * Each call made while an end listener is set adds another animator listener, so calling build
     * twice makes onEnd run twice for one end.
     */
    public ValueAnimator build() {
        if (endListener != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    endListener.onEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        return animator;
    }

    interface ProgressListener {
        void onProgress(float progress);
    }

    interface EndListener {
        void onEnd();
    }
}
