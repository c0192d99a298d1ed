package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

/**
 * Class providing a simple way to implement a drawable with colors and alpha.
 */
public abstract class ColoredDrawable extends AnimatorSpec {

    //region Members/Fields
    private int color;
    private int colorWithAlpha; // Includes the alpha
    private Paint paint;
    //endregion Members/Fields

    //region Constructors
    public ColoredDrawable() {
        // Runs before paint exists, which works because setColor only touches the color fields.
        setColor(Color.WHITE);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(colorWithAlpha);
    }
    //endregion Constructors

    //region Colors
    /**
     * {@inheritDoc}
     */
    @Override
    public void setColor(int color) {
        this.color = color;
        updateColorWithAlpha();
    }

    /** {@inheritDoc} */
    @Override
    public int getColor() {
        return color;
    }

    /** {@inheritDoc} */
    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        updateColorWithAlpha();
    }

    /** Updates colorWithAlpha with color & alpha. */
    private void updateColorWithAlpha() {
        int alpha = getAlpha();
        int a = color >>> 24;
        // Shifting left then unsigned right clears the top byte and keeps only RGB.
        int rgb = color << 8 >>> 8;
        // The alpha>>7 term maps 255 to 256, so full alpha leaves a unchanged. For example, a=255
        // and alpha=128 give 255*129>>8 = 128.
        a = a * (alpha + (alpha >> 7)) >> 8;
        colorWithAlpha = a << 24;
        colorWithAlpha = colorWithAlpha | rgb;
    }
    //endregion Colors

    //region Paint delegate methods
    /** {@inheritDoc} */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    //region Drawing
    /** {@inheritDoc} */
    @Override
    protected final void onDraw(Canvas canvas) {
        // Applied at draw time, so setColor and setAlpha never need to touch paint.
        paint.setColor(colorWithAlpha);
        draw(canvas, paint);
    }

    /**
     * Implement to draw the content.
     *
     * @param canvas Canvas to draw to.
     * @param paint  Paint object with correct color.
     */
    public abstract void draw(Canvas canvas, Paint paint);
    //endregion Drawing
    //endregion Paint delegate methods
}
