package app.core;

import android.app.Activity;

/**
 * An activity that plays the app's slide animation when a screen is started or finished.
 */
public interface ActivityTransitions {

    /** Call right after startActivity or finish on the given activity. */
    void slideInTransition(Activity activity);
}
