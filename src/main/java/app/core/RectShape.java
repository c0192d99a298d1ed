package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RectShape extends ColoredDrawable {

    @Override
    public void draw2(Canvas canvas, Paint paint) {

        // Nothing is drawn until bounds exist; the rectangle fills them exactly.
        if (getScrollRight() != null) {
            canvas.drawRect(getScrollRight(), paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {

        return null;
    }
}
