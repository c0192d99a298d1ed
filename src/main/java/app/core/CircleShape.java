/*
 * Draws a filled circle centred in the drawable's bounds and supplies no animator.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleShape extends ColoredDrawable {

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if (getBounds() != null) {
            // The radius is half the shorter side, so the circle fits the bounds: 100x60 bounds
            // give 30. Integer division drops an odd remainder.
            int half = Math.min(getBounds().width(), getBounds().height()) / 2;

            canvas.drawCircle(
                    getBounds().centerX(),
                    getBounds().centerY(),
                    half, paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {

        return null;
    }
}
