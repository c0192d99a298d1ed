package app.core;

import android.view.View;

/**
 * A {@link u406u1be} showcase target on a view.
 */
public class u406u3c0 extends u406u1be {

    protected u406u3c0(View view, CharSequence title, CharSequence description) {
        super(view, title, description);
    }

    /** Colour of the outer circle. */
    public u406u1be ॱ(int color) {
        outerCircleColor = color;
        return this;
    }
}
