package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Interpolator;

/**
 * Stand-in for CircularReveal 1.x's SupportAnimator (io.codetail.animation, not served by Maven
 * Central): the platform's circular reveal animator under the library's names.
 */
public class SupportAnimator {

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final Animator animator;

    SupportAnimator(Animator animator) {
        this.animator = animator;
    }

    public void addListener(final AnimatorListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void start() {
        animator.start();
    }
}
