/*
 * Interpolates a rectangle between a start rectangle and an end rectangle of equal aspect ratio
 * over a fixed duration. The constructor works out the changes in width, height and centre once,
 * and getRectAt scales them by the interpolated time fraction. Width and height move by the same
 * fraction, so every result keeps the shared aspect ratio.
 */
package app.core;

import android.graphics.RectF;
import android.view.animation.Interpolator;

import com.flaviofaria.kenburnsview.IncompatibleRatioException;

public class RectTransition {

    private RectF startRect;
    private RectF endRect;
    private long duration;
    private Interpolator interpolator;

    private float widthDelta;
    private float heightDelta;
    private float centerXDelta;
    private float centerYDelta;

    /**
     * Every getRectAt call reuses this rect, so the next call overwrites the one returned before;
     * a caller that keeps a result must copy it.
     */
    private final RectF currentRect = new RectF();

    public RectTransition(RectF startRect, RectF endRect, long millisDuration,
                          Interpolator interpolator) {
        // Both rects must share the same aspect ratio
        if (!RectUtils.sameAspectRatio(startRect, endRect))
            throw new IncompatibleRatioException();
        this.startRect = startRect;
        this.endRect = endRect;
        this.duration = millisDuration;
        this.interpolator = interpolator;

        widthDelta = endRect.width() - startRect.width();
        heightDelta = endRect.height() - startRect.height();
        centerXDelta = endRect.centerX() - startRect.centerX();
        centerYDelta = endRect.centerY() - startRect.centerY();
    }

    public RectF getEndRect() {
        return endRect;
    }

    public RectF getRectAt(long millisElapsed) {
        float fraction = ((float) millisElapsed) / duration;
        // Times past the duration are clamped to 1, so the interpolator never gets input beyond
        // its final value.
        fraction = Math.min(fraction, 1f);
        fraction = interpolator.getInterpolation(fraction);

        float width = this.startRect.width() + widthDelta * fraction;
        float height = this.startRect.height() + heightDelta * fraction;
        float centerX = this.startRect.centerX() + centerXDelta * fraction;
        float centerY = this.startRect.centerY() + centerYDelta * fraction;

        // Example: start (0,0,100,50), end (0,0,200,100), linear interpolator, half the duration
        // elapsed gives width 150, height 75 and centre (75, 37.5), so the rect is (0,0,150,75).
        float left = centerX - width / 2;
        float top = centerY - height / 2;
        currentRect.set(left, top, left + width, top + height);
        return currentRect;
    }

    public long getDuration() {
        return duration;
    }
}
