package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Chained property animation of one view (start delay, vertical offset, duration) on top of the
 * view's {@link ViewPropertyAnimator}; it starts on the next frame, like that animator.
 */
public final class ViewMotion {

    private final ViewPropertyAnimator animator;

    private ViewMotion(View view) {
        this.animator = view.animate();
    }

    public static ViewMotion animate(View view) {
        return new ViewMotion(view);
    }

    public ViewMotion startDelay(long delayMs) {
        animator.setStartDelay(delayMs);
        return this;
    }

    /** Moves the view to the given translationY. */
    public ViewMotion translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public ViewMotion duration(long durationMs) {
        animator.setDuration(durationMs);
        return this;
    }

    /** Runs the action when the motion ends (not when it is cancelled). */
    public ViewMotion withEndAction(Runnable action) {
        animator.withEndAction(action);
        return this;
    }

    /** Tells the listener when the motion has finished (one listener per motion). */
    public ViewMotion setListener(final AnimationEndListener listener) {
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        });
        return this;
    }

    /** Reports the motion's start, end, cancel and repeat to the listener (one per motion). */
    public ViewMotion addListener(final Animator2.Listener listener) {
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(new Animator2(animation));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(new Animator2(animation));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(new Animator2(animation));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(new Animator2(animation));
            }
        });
        return this;
    }

    /** Starts now instead of on the next frame. */
    public void start() {
        animator.start();
    }
}
