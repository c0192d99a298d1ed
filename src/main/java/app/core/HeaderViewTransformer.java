package app.core;

import android.view.View;

/**
 * Sheet transformer of the file options: turns the sheet's handle down once the sheet is fully
 * out and up otherwise, and dims the content behind the sheet as it comes out.
 */
public class HeaderViewTransformer implements ViewTransformer {

    private static final float MAX_DIM = 0.7f;

    private final StateToggleView handle;

    public HeaderViewTransformer(StateToggleView handle) {
        this.handle = handle;
    }

    /** value is how far the sheet is out, min its full height and max its peek height. */
    @Override
    public void onTransform(float value, float min, float max, ProgressEvent event, View view) {
        if (handle != null) {
            handle.setState(min > 0f && value >= min ? 1 : 0, true);
        }
    }

    /** The dim of the content: none while hidden, growing to 0.7 when the sheet is fully out. */
    @Override
    public float computeOffset(float value, float min, float max, ProgressEvent event, View view) {
        if (min <= 0f) {
            return 0f;
        }
        return MAX_DIM * Math.max(0f, Math.min(1f, value / min));
    }
}
