package app.core;

import android.graphics.Typeface;
import android.view.View;

/**
 * A showcase target ({@link TapTarget}) with the setter names the tutorial starter uses.
 */
public class ShowcaseTarget extends TapTarget {

    protected ShowcaseTarget(View view, CharSequence title, CharSequence description) {
        super(view, title, description);
    }

    public static ShowcaseTarget forView(View view, CharSequence title, CharSequence description) {
        return new ShowcaseTarget(view, title, description);
    }

    /** Colour of the outer circle. */
    public ShowcaseTarget withSetting(int color) {
        outerCircleColor = color;
        return this;
    }

    /** Colour of the dimmed background. */
    public ShowcaseTarget backgroundColor(int color) {
        dimColor = color;
        return this;
    }

    /** Colour of the circle around the target. */
    public ShowcaseTarget highlightColor(int color) {
        targetCircleColor = color;
        return this;
    }

    public ShowcaseTarget textColor(int color) {
        titleTextColor = color;
        descriptionTextColor = color;
        return this;
    }

    public ShowcaseTarget dismissible(boolean value) {
        cancelable = value;
        return this;
    }

    public ShowcaseTarget shadowed(boolean value) {
        drawShadow = value;
        return this;
    }

    /** Whether the target circle is left clear, showing the view itself. */
    public ShowcaseTarget transparentTarget(boolean value) {
        transparentTarget = value;
        return this;
    }

    public ShowcaseTarget typeface(Typeface value) {
        typeface = value;
        return this;
    }
}
