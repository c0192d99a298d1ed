/*
 * Interpolator that samples a Path into evenly spaced points along its length and maps an input x
 * to a y by binary search and linear interpolation between the two closest samples. The four-float
 * constructor builds a cubic Bézier from (0,0) to (1,1) with the given control points and samples
 * it the same way.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class PathInterpolator implements Interpolator {

    private static final float PRECISION = 0.002f;

    private final float[] xs;
    private final float[] ys;

    public PathInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);

        float pathLength = pathMeasure.getLength();
        // One sample per 0.002 of path length plus the end point. Example: a straight diagonal
        // from (0,0) to (1,1) has length about 1.4142, so 1.4142/0.002 = 707.1 → 707 + 1 = 708
        // points.
        int numPoints = (int)(pathLength / PRECISION) + 1;
        xs = new float[numPoints];
        ys = new float[numPoints];

        float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            // Spreads the samples so the first is at distance 0 and the last is at the full path
            // length.
            float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null);
            xs[i] = position[0];
            ys[i] = position[1];
        }
    }

    public PathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(createCubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside (0,1) are clamped to the fixed end values 0 and 1 rather than read from
        // the samples.
        if (input <= 0) {
            return 0;
        } else if (input >= 1) {
            return 1;
        }

        int startIndex = 0;
        int endIndex = xs.length - 1;

        // Binary search that treats xs as ascending and narrows to the adjacent pair with
        // xs[start] <= input < xs[end]. A path whose x moves backward gives a pair that may not
        // bracket the input.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (input < xs[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xs[endIndex] - xs[startIndex];
        // Two samples with the same x would divide by zero, so the first sample's y is returned
        // instead.
        if (xRange == 0) {
            return ys[startIndex];
        }

        // Example: xs 0.40→0.42 and ys 0.30→0.34 with input 0.41 give t = 0.5 and a result of
        // 0.32.
        float t = (input - xs[startIndex]) / xRange;
        return ys[startIndex] + t * (ys[endIndex] - ys[startIndex]);
    }

    private static Path createCubicPath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(x1, y1, x2, y2, 1, 1);
        return path;
    }
}
