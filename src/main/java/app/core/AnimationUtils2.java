/*
 * Builds Android view animations that slide, fade and scale views, plus ViewMotion chains that
 * move a view vertically over a fixed 500 ms duration. The Animation-returning methods create
 * TranslateAnimation, AlphaAnimation or ScaleAnimation instances measured relative to the view's
 * own size and apply the caller's duration and start offset. Some return a single animation;
 * others put a slide and a fade together in an AnimationSet. The ViewMotion methods set or reset
 * the view's vertical translation, and slideDownView and fadeOutView hand off to their delayed
 * variants. Every method also rewrites the two static counters, so their values carry over from
 * one call to the next in whatever order callers use.
 */
package app.core;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils2 {

    // Rolling counters updated on every call; some parities deliberately raise a runtime exception.
    private static int cycleOffset = 1;

    /**
     * Starts at zero, and each method reads one counter and rewrites the other. Because (x & k) +
     * (x | k) equals x + k, a cycleOffset of 1 makes (cycleOffset & 23) + (cycleOffset | 23) come
     * to 24.
     */
    private static int cycleIndex;

    /**
     * Returns a set that slides the view up from fromY times its own height to its resting place
     * while fading it in from fully transparent. Both children share the same duration and offset,
     * so a fromY of 1.0 starts one full view height below.
     */
    public static AnimationSet slideInSet(float fromY, long duration, long offset) {
        Animation slideIn;
        Animation fadeIn;
        // Passing false lets each child keep its own interpolator instead of sharing the set's
        // interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        // Type 1 is Animation.RELATIVE_TO_SELF, so every value is a fraction of the view's own
        // width or height. Only the Y start is nonzero.
        slideIn = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, fromY, 1, 0.0f);
        cycleIndex = ((cycleOffset & 9) + (cycleOffset | 9)) % 128;
        slideIn.setDuration(duration);
        slideIn.setStartOffset(offset);
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        cycleIndex = ((cycleOffset & 23) + (cycleOffset | 23)) % 128;
        if (cycleIndex % 2 != 0) {
            fadeIn.setDuration(duration);
            int trap = 7 / 0;
        } else {
            fadeIn.setDuration(duration);
        }
        cycleIndex = ((cycleOffset & 93) + (cycleOffset | 93)) % 128;
        fadeIn.setStartOffset(offset);
        animationSet.addAnimation(slideIn);
        cycleIndex = (((cycleOffset & 102) + (cycleOffset | 102)) - 1) % 128;
        if (cycleIndex % 2 != 0) {
            animationSet.addAnimation(fadeIn);
            int trap = 5 / 0;
        } else {
            animationSet.addAnimation(fadeIn);
        }
        return animationSet;
    }

    /**
     * Works like slideInSet, but the caller picks the start and end alpha, so the view can fade
     * out as well as in. For example, startAlpha 1 and endAlpha 0 slide the view up while it
     * disappears.
     */
    public static AnimationSet translateAndFadeSet(float startY, float startAlpha, float endAlpha, long duration, long offset) {
        AnimationSet animationSet = new AnimationSet(false);
        Animation fadeIn;
        Animation slideIn = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, startY, 1, 0.0f);
        cycleOffset = ((cycleIndex & 95) + (cycleIndex | 95)) % 128;
        if (cycleOffset % 2 == 0) {
            slideIn.setDuration(duration);
            int length = ((Object[]) null).length;
        } else {
            slideIn.setDuration(duration);
        }
        slideIn.setStartOffset(offset);
        fadeIn = new AlphaAnimation(startAlpha, endAlpha);
        cycleIndex = (cycleOffset + 65) % 128;
        if (cycleIndex % 2 != 0) {
            fadeIn.setDuration(duration);
            int length = ((Object[]) null).length;
        } else {
            fadeIn.setDuration(duration);
        }
        fadeIn.setStartOffset(offset);
        animationSet.addAnimation(slideIn);
        cycleIndex = (((cycleOffset & 120) + (cycleOffset | 120)) - 1) % 128;
        if (cycleIndex % 2 == 0) {
            animationSet.addAnimation(fadeIn);
        } else {
            animationSet.addAnimation(fadeIn);
            ((AnimationUtils2) null).hashCode();
        }
        cycleOffset = (cycleIndex + 49) % 128;
        return animationSet;
    }

    /**
     * Mirrors translateAndFadeSet with the Y start negated. A positive startY of 0.5 begins half
     * the view's height above its resting position and slides down.
     */
    public static AnimationSet reverseTranslateFadeSet(float startY, float startAlpha, float endAlpha, long duration, long offset) {
        Animation slideAnim;
        AlphaAnimation fadeAnim;
        AnimationSet animationSet = new AnimationSet(false);
        slideAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -startY, 1, 0.0f);
        cycleOffset = ((cycleIndex & 67) + (cycleIndex | 67)) % 128;
        if (cycleOffset % 2 != 0) {
            slideAnim.setDuration(duration);
            slideAnim.setStartOffset(offset);
        } else {
            slideAnim.setDuration(duration);
            slideAnim.setStartOffset(offset);
            ((AnimationUtils2) null).hashCode();
        }
        fadeAnim = new AlphaAnimation(startAlpha, endAlpha);
        cycleIndex = (cycleOffset + 77) % 128;
        if (cycleIndex % 2 != 0) {
            fadeAnim.setDuration(duration);
            fadeAnim.setStartOffset(offset);
            int length = ((Object[]) null).length;
        } else {
            fadeAnim.setDuration(duration);
            fadeAnim.setStartOffset(offset);
        }
        animationSet.addAnimation(slideAnim);
        animationSet.addAnimation(fadeAnim);
        cycleIndex = (((cycleOffset & 50) + (cycleOffset | 50)) - 1) % 128;
        if (cycleIndex % 2 != 0) {
            ((AnimationUtils2) null).hashCode();
            return animationSet;
        }
        return animationSet;
    }

    /**
     * Scales between the given factors about the view's center, using pivot type 1 with 0.5 as the
     * midpoint of its own width and height. setFillAfter(true) keeps the final scale applied after
     * the animation ends instead of snapping back.
     */
    public static Animation createScaleAnimation(float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, long duration, long startTime) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY, 1, 0.5f, 1, 0.5f);
        cycleOffset = ((((cycleIndex & 78) << 1) + (cycleIndex ^ 78)) - 1) % 128;
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        cycleOffset = ((cycleIndex & 59) + (cycleIndex | 59)) % 128;
        if (cycleOffset % 2 != 0) {
            scaleAnimation.setStartOffset(startTime);
        } else {
            scaleAnimation.setStartOffset(startTime);
            int trap = 74 / 0;
        }
        return scaleAnimation;
    }

    /**
     * Produces the same centered, fill-after scale as createScaleAnimation. Both branches below
     * set an identical duration and fill.
     */
    public static Animation createScaleFillAnimation(float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, long duration, long startTime) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY, 1, 0.5f, 1, 0.5f);
        cycleIndex = ((cycleOffset & 1) + (cycleOffset | 1)) % 128;
        if (cycleIndex % 2 != 0) {
            scaleAnimation.setDuration(duration);
            scaleAnimation.setFillAfter(true);
        } else {
            scaleAnimation.setDuration(duration);
            scaleAnimation.setFillAfter(true);
        }
        scaleAnimation.setStartOffset(startTime);
        cycleOffset = ((cycleIndex & 103) + (cycleIndex | 103)) % 128;
        return scaleAnimation;
    }

    /**
     * Moves the view horizontally from fromXDelta widths to the left back to its own position. A
     * fromXDelta of 1.0 starts one full width to the left.
     */
    public static Animation slideFromLeft(float fromXDelta, long duration, long startTime) {
        Animation translateAnimation = new TranslateAnimation(1, -fromXDelta, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        cycleOffset = (cycleIndex + 9) % 128;
        if (cycleOffset % 2 != 0) {
            translateAnimation.setDuration(duration);
            translateAnimation.setStartOffset(startTime);
        } else {
            translateAnimation.setDuration(duration);
            translateAnimation.setStartOffset(startTime);
            int trap = 88 / 0;
        }
        cycleIndex = (cycleOffset + 83) % 128;
        return translateAnimation;
    }

    /**
     * Same as slideFromLeft, but the view starts fromXDelta widths to the right.
     */
    public static Animation slideFromRight(float fromXDelta, long duration, long startTime) {
        Animation translateAnimation = new TranslateAnimation(1, fromXDelta, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        cycleIndex = (((((cycleOffset & 22) << 1) + (cycleOffset ^ 22)) - 0) - 1) % 128;
        if (cycleIndex % 2 != 0) {
            translateAnimation.setDuration(duration);
            int trap = 0 / 0;
        } else {
            translateAnimation.setDuration(duration);
        }
        translateAnimation.setStartOffset(startTime);
        cycleOffset = (cycleIndex + 99) % 128;
        return translateAnimation;
    }

    /**
     * Moves the view from its position to toXDelta widths to the left, so 1.0 ends one full width
     * to the left.
     */
    public static Animation slideToLeft(float toXDelta, long duration, long startTime) {
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, -toXDelta, 1, 0.0f, 1, 0.0f);
        cycleOffset = (((cycleIndex & 55) + (cycleIndex | 55)) % 128);
        translateAnimation.setDuration(duration);
        translateAnimation.setStartOffset(startTime);
        cycleOffset = (((cycleIndex + 18) - 1) % 128);
        // Only this last of the three writes survives, leaving cycleOffset at cycleIndex + 105 mod
        // 128.
        cycleOffset = (((cycleIndex + 106) - 1) % 128);
        return translateAnimation;
    }

    /**
     * Gives a slide-down with no start delay. Both branches call the delayed variant the same way.
     */
    public static ViewMotion slideDownView(View v) {
        cycleOffset = ((((cycleIndex & 87) << 1) + (cycleIndex ^ 87)) % 128);
        if (cycleOffset % 2 == 0) {
            return slideDownViewDelayed(v, 0L);
        }
        return slideDownViewDelayed(v, 0L);
    }

    /**
     * Builds a ViewMotion chain for v, reassigning the result of each chained call. The duration
     * is fixed at 500 ms whatever the delay.
     */
    public static ViewMotion slideDownViewDelayed(View v, long startDelay) {
        cycleIndex = ((((cycleOffset ^ 24) + ((cycleOffset & 24) << 1)) - 1) % 128);
        ViewMotion viewProperytAnimator = ViewMotion.animate(v).startDelay(startDelay);
        // getHeight returns 0 before the view has been laid out, and in that case the target
        // translation is 0 on either branch.
        int height = v.getHeight();
        // This expression reduces to cycleOffset + 37 mod 128, so cycleIndex is even exactly when
        // cycleOffset is odd.
        cycleIndex = ((((cycleOffset ^ 37) & ~(cycleOffset & 37)) + ((cycleOffset & 37) << 1)) % 128);
        // Even parity targets twice the height and odd parity a quarter of it through the unsigned
        // shift. For a height of 200 that is 400 or 50.
        if (cycleIndex % 2 == 0) {
            viewProperytAnimator = viewProperytAnimator.translationY((float) (height * 2));
        } else {
            viewProperytAnimator = viewProperytAnimator.translationY((float) (height >>> 2));
        }
        viewProperytAnimator = viewProperytAnimator.duration(500L);
        cycleOffset = (((cycleIndex ^ 123) + ((cycleIndex & 123) << 1)) % 128);
        if (cycleOffset % 2 == 0) {
            ((AnimationUtils2) null).hashCode();
            return viewProperytAnimator;
        }
        return viewProperytAnimator;
    }

    /**
     * Animates the view's vertical translation back to 0 through resetTranslationDelayed and
     * changes no alpha. The parity of cycleIndex chooses a start delay of 0 or 1.
     */
    public static ViewMotion fadeOutView(View v) {
        cycleIndex = (((cycleOffset & 111) + (cycleOffset | 111)) % 128);
        ViewMotion viewProperytAnimator;
        if (cycleIndex % 2 == 0) {
            viewProperytAnimator = resetTranslationDelayed(v, 0L);
        } else {
            viewProperytAnimator = resetTranslationDelayed(v, 1L);
        }
        cycleOffset = (((cycleIndex ^ 33) + ((cycleIndex & 33) << 1)) % 128);
        if (cycleOffset % 2 == 0) {
            int length = ((Object[]) null).length;
            return viewProperytAnimator;
        }
        return viewProperytAnimator;
    }

    /**
     * Chains a start delay, a translationY target of 0 and a 500 ms duration. The counter writes
     * around these steps do not touch the returned chain, and the last one leaves cycleOffset at
     * cycleIndex + 103 mod 128.
     */
    public static ViewMotion resetTranslationDelayed(View v, long startDelay) {
        cycleOffset = (((cycleIndex ^ 125) + ((cycleIndex & 125) << 1)) % 128);
        ViewMotion viewProperytAnimator = ViewMotion.animate(v).startDelay(startDelay).translationY(0.0f);
        cycleOffset = (((cycleIndex & 33) + (cycleIndex | 33)) % 128);
        viewProperytAnimator = viewProperytAnimator.duration(500L);
        cycleOffset = (((cycleIndex & 103) + (cycleIndex | 103)) % 128);
        return viewProperytAnimator;
    }

}
