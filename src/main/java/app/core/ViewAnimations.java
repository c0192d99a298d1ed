package app.core;

import android.view.animation.AnimationSet;

/**
 * {@link AnimationUtils2} under the name some screens use, plus {@link #create}.
 */
public class ViewAnimations extends AnimationUtils2 {

    /** Same as {@link AnimationUtils2#slideInSet}: slides up from {@code fromY} heights while fading in. */
    public static AnimationSet create(float fromY, long duration, long offset) {
        return slideInSet(fromY, duration, offset);
    }
}
