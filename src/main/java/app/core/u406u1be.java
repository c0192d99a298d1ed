package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

/**
 * What a tutorial showcase ({@link Showcase}) points at and how it looks: the target view, a
 * title and a description, the colours of the outer circle, the target circle, the dimmed
 * background and the texts, the typeface, and whether a tap outside closes it. The setters return
 * the target for chaining; {@link TapTargetBuilder} and {@link ShowcaseTarget} offer them under
 * other names.
 */
public class u406u1be {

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

    protected u406u1be(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    /** A target on the given view. */
    public static u406u3c0 ˎ(View view, CharSequence title, CharSequence description) {
        return new u406u3c0(view, title, description);
    }

    /** Colour of the dimmed background around the circles. */
    public u406u1be ˎ(int color) {
        dimColor = color;
        return this;
    }

    /** Colour of the circle around the target. */
    public u406u1be ˊ(int color) {
        targetCircleColor = color;
        return this;
    }

    /** Colour of the title and the description. */
    public u406u1be ˏ(int color) {
        titleTextColor = color;
        descriptionTextColor = color;
        return this;
    }

    /** Whether a tap outside the circles closes the showcase. */
    public u406u1be ˏ(boolean value) {
        cancelable = value;
        return this;
    }

    /** Whether the outer circle casts a shadow. */
    public u406u1be ˎ(boolean value) {
        drawShadow = value;
        return this;
    }

    /** Whether the target circle is left clear, showing the view itself. */
    public u406u1be ˊ(boolean value) {
        transparentTarget = value;
        return this;
    }

    public u406u1be ˏ(Typeface value) {
        typeface = value;
        return this;
    }
}
