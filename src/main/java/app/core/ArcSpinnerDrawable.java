/*
 * Draws a spinner of four quarter-square children that fade in, hold, flip and fade out in turn
 * around the centre of the square bounds. createChildren builds the children with delays 300 ms
 * apart. onBoundsChange then gives each child the top-left quarter of the square, with its pivot
 * at the square's centre. drawChildren rotates the canvas before each child so the four copies
 * point in different directions, while each child's own 2.4 s linear animator drives its alpha and
 * X/Y flips.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.animation.LinearInterpolator;

public class ArcSpinnerDrawable extends ParentDrawable
{
    private boolean useCircularBounds = false;

    @Override
    public AnimatorSpec[] createChildren()
    {
        ArcChild[] children = new ArcChild[4];
        for (int i = 0; i < children.length; i++)
        {
            children[i] = new ArcChild();
            // On older platforms the delays are shifted back by a full 1200 ms, giving -1200,
            // -900, -600 and -300 instead of 0, 300, 600 and 900.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                children[i].setAnimationDelay(i * 300);
            }
            else
            {
                children[i].setAnimationDelay(-1200 + i * 300);
            }

        }
        return children;
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        bounds = clipSquare(bounds);
        int size = Math.min(bounds.width(), bounds.height());
        // Shrinks the side to fit a circle inscribed in the square: 100 gives sqrt(5000) = 70,
        // with 15 px of padding on each side.
        if (useCircularBounds)
        {
            size = (int) Math.sqrt(size * size / 2);
            int xPadding = (bounds.width() - size) / 2;
            int yPadding = (bounds.height() - size) / 2;
            bounds = new Rect(bounds.left + xPadding, bounds.top + yPadding, bounds.right - xPadding, bounds.bottom - yPadding);
        }
        int center = size / 2;
        // Each child spans from the top-left corner to just past the centre, so its bottom-right
        // corner, used as the pivot, sits at the centre.
        int centerX = bounds.left + center + 1;
        int centerY = bounds.top + center + 1;
        for (int i = 0; i < getChildCount(); i++)
        {
            AnimatorSpec child = getChildAt(i);
            child.setDrawBounds(bounds.left, bounds.top, centerX, centerY);
            child.setPivotX((float) child.getDrawBounds().right);
            child.setPivotY(child.getDrawBounds().bottom);
        }
    }


    @Override
    public void drawChildren(final Canvas canvas)
    {
        final Rect bounds = clipSquare(getBounds());
        for (int i = 0; i < getChildCount(); i++)
        {
            int saveCount = canvas.save();
            // Angles are 45, 135, 225 and 315 degrees. Restoring after each child keeps the
            // rotations from adding up.
            canvas.rotate(45 + i * 90, bounds.centerX(), bounds.centerY());
            getChildAt(i).draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    class ArcChild extends RectShape
    {
        ArcChild()
        {
            setAlpha(0);
            setRotateX(-180);
        }

        @Override
        public ValueAnimator createAnimator()
        {
            // Alpha rises from 0 to 255 over 10–25% of the cycle and falls back over 75–90%. The X
            // flip from -180 to 0 runs while fading in, and the Y flip from 0 to 180 runs while
            // fading out.
            float[] fractions = new float[]{0f, 0.1f, 0.25f, 0.75f, 0.9f, 1f};
            return new AnimatorBuilder(this)
                    .alpha(fractions, 0, 0, 255, 255, 0, 0)
                    .rotateX(fractions, -180, -180, 0, 0, 0, 0)
                    .rotateY(fractions, 0, 0, 0, 0, 180, 180)
                    .duration(2400L)
                    .interpolator(new LinearInterpolator())
                    .build();
        }
    }
}
