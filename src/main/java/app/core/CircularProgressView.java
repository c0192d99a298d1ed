package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress shown as a ring: the reached part of the ring in one colour, the rest in another, and
 * the percentage in the middle. Given an indeterminate drawable, it shows that drawable instead.
 */
public class CircularProgressView extends ProgressBar {

    private static final int DEFAULT_SIZE_DP = 48;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * False while the superclass constructor runs, so drawables from the style don't switch modes.
     */
    private boolean constructed;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reachedPaint.setStyle(Paint.Style.STROKE);
        reachedPaint.setStrokeCap(Paint.Cap.ROUND);
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setStyle(Paint.Style.STROKE);
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(66, 145, 241));
        setIndeterminate(false);
        constructed = true;
    }

    public void setReachedBarColor(int color) {
        reachedPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Shows the given drawable as an indeterminate spinner; null goes back to the ring.
     */
    @Override
    public synchronized void setIndeterminateDrawable(Drawable drawable) {
        super.setIndeterminateDrawable(drawable);
        if (constructed) {
            setIndeterminate(drawable != null);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (isIndeterminate()) {
            super.onDraw(canvas);
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float stroke = diameter / 12f;
        reachedPaint.setStrokeWidth(stroke);
        unreachedPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (width - diameter) / 2f + stroke / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f + stroke / 2f;
        ringBounds.set(left, top, left + diameter - stroke, top + diameter - stroke);

        int max = getMax();
        float fraction = max > 0 ? Math.min(1f, Math.max(0f, getProgress() / (float) max)) : 0f;
        canvas.drawArc(ringBounds, 0, 360, false, unreachedPaint);
        if (fraction > 0) {
            // Starts at the top and runs clockwise.
            canvas.drawArc(ringBounds, -90, 360 * fraction, false, reachedPaint);
        }
        textPaint.setTextSize(diameter / 4f);
        String text = Math.round(fraction * 100) + "%";
        float baseline = ringBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, ringBounds.centerX(), baseline, textPaint);
    }
}
