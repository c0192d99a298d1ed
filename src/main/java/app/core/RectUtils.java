package app.core;

import android.graphics.RectF;

/**
 * Utility methods for dealing with Rects.
 */
public final class RectUtils {

    /**
     * Rounds a value to a certain number of digits.
     */
    protected static float roundTo(float value, int places) {
        // Example: 3 places gives p = 1000, so 1.23456 rounds to 1.235.
        float p = (float) Math.pow(10, places);
        return Math.round(value * p) / p;
    }

    protected static boolean sameAspectRatio(RectF a, RectF b) {
        // Ratios within 0.01 of each other, after rounding to 3 places, count as the same.
        return Math.abs(roundTo(aspectRatio(a), 3) - roundTo(aspectRatio(b), 3)) <= 0.01f;
    }

    protected static float aspectRatio(RectF r) {
        // A zero height gives an infinite or NaN ratio.
        return r.width() / r.height();
    }
}
