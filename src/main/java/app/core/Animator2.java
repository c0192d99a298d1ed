package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A running or ready animation whose start, end, cancel and repeat are reported to
 * {@link Listener}s; it drives a platform {@link Animator}.
 */
public class Animator2 {

    private final Animator animator;

    public Animator2(Animator animator) {
        this.animator = animator;
    }

    /** Adds a listener; returns this animation for chaining. */
    public Animator2 addListener(final Listener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(Animator2.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(Animator2.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(Animator2.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(Animator2.this);
            }
        });
        return this;
    }

    public void start() {
        animator.start();
    }

    /** Told about each stage of an {@link Animator2}. */
    public interface Listener {
        void onAnimationStart(Animator2 animation);

        void onAnimationEnd(Animator2 animation);

        void onAnimationCancel(Animator2 animation);

        void onAnimationRepeat(Animator2 animation);
    }
}
