/*
 * Interpolator that splits [0,1] at the given stops and, inside each pair of stops, applies the
 * base interpolator scaled to that segment. The result is the base curve repeated once per
 * segment. Inputs outside every segment, or fewer than two stops, go straight through the base
 * interpolator.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SegmentedInterpolator implements Interpolator {

    private float[] stops;
    private TimeInterpolator baseInterpolator;

    /**
     * Linear base: with ascending stops each segment maps to itself, so the output equals the
     * input inside the stops.
     */
    public static SegmentedInterpolator create(float... stops) {
        SegmentedInterpolator si = new SegmentedInterpolator(new LinearInterpolator());
        si.setStops(stops);
        return si;
    }

    public static SegmentedInterpolator createCubic(float x1, float y1, float x2, float y2,
                                                    float... stops) {
        // Cubic Bézier easing from the support library, applied again inside each segment.
        SegmentedInterpolator si = new SegmentedInterpolator(PathInterpolatorCompat.create(x1, y1, x2, y2));
        si.setStops(stops);
        return si;
    }

    public SegmentedInterpolator(TimeInterpolator interpolator, float... stops) {
        baseInterpolator = interpolator;
        this.stops = stops;
    }

    public void setStops(float... stops) {
        this.stops = stops;
    }

    @Override
    public synchronized float getInterpolation(float v) {
        if (stops.length > 1) {
            // Segments are checked in order and the first match wins, so an input on a shared stop
            // belongs to the earlier segment.
            for (int i = 0; i < stops.length - 1; i++) {
                float start = stops[i];
                float end = stops[i + 1];
                float stopDistance = end - start;
                if (v >= start && v <= end) {
                    // Example: stops {0, 0.5, 1}, v = 0.25: start 0, distance 0.5, local input
                    // 0.5; a linear base gives 0 + 0.5 × 0.5 = 0.25.
                    return (start + stopDistance * baseInterpolator.getInterpolation((v - start) / stopDistance));
                }
            }
        }
        return baseInterpolator.getInterpolation(v);
    }
}
