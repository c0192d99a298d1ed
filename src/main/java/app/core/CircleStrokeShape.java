/*
 * Draws a circle outline centred in the bounds, sized to the shorter side, and supplies no
 * animator.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleStrokeShape extends ColoredDrawable {

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if (getBounds() != null) {
            paint.setStyle(Paint.Style.STROKE);
            int radius = Math.min(getBounds().width(), getBounds().height()) / 2;
            // The stroke width is the radius over 12 in integer math, so 100x60 bounds give radius
            // 30 and width 2. Any radius under 12 gives 0, which Paint draws as a hairline.
            paint.setStrokeWidth(radius / 12);
            canvas.drawCircle(
                    getBounds().centerX(),
                    getBounds().centerY(),
                    radius, paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {

        return null;
    }
}
