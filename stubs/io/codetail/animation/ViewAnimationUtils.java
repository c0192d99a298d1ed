package io.codetail.animation;

import android.view.View;

/**
 * Stand-in for CircularReveal 1.x's ViewAnimationUtils (io.codetail.animation, not served by Maven
 * Central): the platform's circular reveal.
 */
public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                startRadius, endRadius));
    }
}
