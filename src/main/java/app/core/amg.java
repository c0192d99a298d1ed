package app.core;

import android.app.Activity;

/**
 * {@link SystemBarTinter} under its short name: tints the KitKat status bar.
 */
public class amg extends SystemBarTinter {

    public amg(Activity activity) {
        super(activity);
    }

    /** Makes the status bar translucent (or not) and shows the tint behind it (setStatusBarTranslucent). */
    public void ˎ(boolean enabled) {
        setStatusBarTranslucent(enabled);
    }

    /** The colour shown behind the status bar (setTintColor). */
    public void ˊ(int color) {
        setTintColor(color);
    }
}
