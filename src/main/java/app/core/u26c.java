package app.core;

import android.content.Context;

/**
 * {@link NavigationDrawable} under its short name, with its stroke ({@link if_}) and icon
 * ({@link u269}) enums.
 */
public class u26c extends NavigationDrawable {

    /** Stroke thickness. */
    public enum if_ { EXTRA_THIN, THIN, REGULAR }

    /** Icon shown. */
    public enum u269 { BURGER, ARROW, X, CHECK }

    public u26c(Context context, int color, if_ stroke) {
        super(context, color, Thickness.valueOf(stroke.name()));
    }

    /** Shows the given icon (setIcon). */
    public void ˎ(u269 state) {
        setIcon(IconState.valueOf(state.name()));
    }
}
