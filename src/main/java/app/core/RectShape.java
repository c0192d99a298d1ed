/*
 * Draws the drawable's bounds as a rectangle with the given paint and supplies no animator.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RectShape extends ColoredDrawable {

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if (getBounds() != null) {
            // The Paint's current style decides whether the rectangle is filled or outlined.
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {

        return null;
    }
}
