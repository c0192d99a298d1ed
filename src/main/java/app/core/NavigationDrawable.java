package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * The toolbar's navigation icon: three strokes drawn as a menu "burger", a back arrow, a close
 * cross or a check mark, morphing from one to the other when a second icon is set.
 */
public class NavigationDrawable extends Drawable {

    /** The icon shown. */
    public enum Icon { BURGER, ARROW, X, CHECK }

    /** Same as {@link Icon}. */
    public enum IconType { BURGER, ARROW, X, CHECK }

    /** Same as {@link Icon}. */
    public enum IconState { BURGER, ARROW, X, CHECK }

    /** Stroke width of the lines. */
    public enum Thickness { EXTRA_THIN, THIN, REGULAR }

    /** Same as {@link Thickness}. */
    public enum Style { EXTRA_THIN, THIN, REGULAR }

    private static final float BOX = 24f;
    private static final long MORPH_MS = 300L;

    /** The three strokes (x1, y1, x2, y2 in a 24 x 24 box) of each icon, in {@link Icon} order. */
    private static final float[][][] LINES = {
            {{3, 6, 21, 6}, {3, 12, 21, 12}, {3, 18, 21, 18}},
            {{4, 12, 12, 4}, {4, 12, 20, 12}, {4, 12, 12, 20}},
            {{5, 5, 19, 19}, {12, 12, 12, 12}, {5, 19, 19, 5}},
            {{4, 13, 9, 18}, {9, 18, 9, 18}, {9, 18, 20, 7}},
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private int from = Icon.BURGER.ordinal();
    private int to = Icon.BURGER.ordinal();
    private float fraction = 1f;
    private ValueAnimator animator;

    public NavigationDrawable(Context context, int color, Thickness thickness) {
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOX, context.getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        float width = thickness == Thickness.EXTRA_THIN ? 1f : thickness == Thickness.THIN ? 1.5f : 2f;
        paint.setStrokeWidth(width * density);
    }

    public NavigationDrawable(Context context, int color, Style style) {
        this(context, color, Thickness.values()[style.ordinal()]);
    }

    /** Shows the icon at once. */
    public void setIcon(Icon icon) {
        show(icon.ordinal());
    }

    public void setIcon(IconType icon) {
        show(icon.ordinal());
    }

    public void setIcon(IconState icon) {
        show(icon.ordinal());
    }

    /** Morphs from the icon shown to this one. */
    public void setSecondaryIcon(Icon icon) {
        morphTo(icon.ordinal());
    }

    public void setSecondaryIcon(IconType icon) {
        morphTo(icon.ordinal());
    }

    public void setSecondaryIcon(IconState icon) {
        morphTo(icon.ordinal());
    }

    private void show(int icon) {
        if (animator != null) {
            animator.cancel();
        }
        from = icon;
        to = icon;
        fraction = 1f;
        invalidateSelf();
    }

    private void morphTo(int icon) {
        if (animator != null) {
            animator.cancel();
        }
        from = fraction >= 1f ? to : from;
        to = icon;
        fraction = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(MORPH_MS);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float scale = Math.min(bounds.width(), bounds.height()) / BOX;
        float left = bounds.left + (bounds.width() - BOX * scale) / 2f;
        float top = bounds.top + (bounds.height() - BOX * scale) / 2f;
        for (int i = 0; i < 3; i++) {
            float[] a = LINES[from][i];
            float[] b = LINES[to][i];
            canvas.drawLine(
                    left + lerp(a[0], b[0]) * scale, top + lerp(a[1], b[1]) * scale,
                    left + lerp(a[2], b[2]) * scale, top + lerp(a[3], b[3]) * scale, paint);
        }
    }

    private float lerp(float start, float end) {
        return start + (end - start) * fraction;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
