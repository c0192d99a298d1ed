// Stand-in for PhotoView's Compat, bundled as app.core.MotionCompat; hands over to the served PhotoView's Compat.
package app.core;

import uk.co.senab.photoview.Compat;

/** Pointer index of a touch action. */
public final class MotionCompat {

    private MotionCompat() {
    }

    public static int getActionIndex(int action) {
        return Compat.getPointerIndex(action);
    }
}
