package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleShape extends ColoredDrawable {

    @Override
    public void draw2(Canvas canvas, Paint paint) {

        // Nothing is drawn until bounds exist.
        if (getScrollRight() != null) {
            // Half the shorter side keeps the circle inside non-square bounds; 100x60 gives 30.
            int half = Math.min(getScrollRight().width(), getScrollRight().height()) / 2;

            canvas.drawCircle(
                    getScrollRight().centerX(),
                    getScrollRight().centerY(),
                    half, paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {

        return null;
    }
}
