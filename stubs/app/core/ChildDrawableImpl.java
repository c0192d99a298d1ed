// Stand-in for the child sprite of SpinKit's spinner that the bundled StaggeredDrawable holds three of.
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws nothing and has no animation. */
public class ChildDrawableImpl extends ColoredDrawable {

    @Override
    public void draw(Canvas canvas, Paint paint) {
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }
}
