package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

/**
 * What a tutorial showcase ({@link Showcase}) points at and how it looks: the target view, a
 * title and a description, the colours of the outer circle, the target circle, the dimmed
 * background and the texts, the typeface, and whether a tap outside closes it. Its subclasses
 * {@link TapTargetBuilder} and {@link ShowcaseTarget} set them through chainable setters.
 */
public class TapTarget {

    final View view;
    final CharSequence title;
    final CharSequence description;
    int outerCircleColor = 0xFF3F51B5;
    int targetCircleColor = Color.WHITE;
    int dimColor = Color.BLACK;
    int titleTextColor = Color.WHITE;
    int descriptionTextColor = Color.WHITE;
    Typeface typeface = Typeface.DEFAULT;
    boolean cancelable = true;
    boolean drawShadow;
    boolean tintTarget = true;
    boolean transparentTarget;

    protected TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }
}
