package app.core;

import android.graphics.Typeface;
import android.view.View;

/**
 * A showcase target ({@link TapTarget}) with setters under their plain names.
 */
public class TapTargetBuilder extends TapTarget {

    protected TapTargetBuilder(View view, CharSequence title, CharSequence description) {
        super(view, title, description);
    }

    public static TapTargetBuilder forView(View view, CharSequence title, CharSequence description) {
        return new TapTargetBuilder(view, title, description);
    }

    public TapTargetBuilder outerCircleColor(int color) {
        outerCircleColor = color;
        return this;
    }

    /** Colour of the title and the description. */
    public TapTargetBuilder textColor(int color) {
        titleTextColor = color;
        descriptionTextColor = color;
        return this;
    }

    public TapTargetBuilder titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public TapTargetBuilder descriptionTextColor(int color) {
        descriptionTextColor = color;
        return this;
    }

    public TapTargetBuilder cancelable(boolean value) {
        cancelable = value;
        return this;
    }

    /** Whether the target view is drawn in the outer circle's colour. */
    public TapTargetBuilder tintTarget(boolean value) {
        tintTarget = value;
        return this;
    }

    public TapTargetBuilder transparentTarget(boolean value) {
        transparentTarget = value;
        return this;
    }

    public TapTargetBuilder typeface(Typeface value) {
        typeface = value;
        return this;
    }
}
