package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Handle at the top of a bottom sheet: a chevron that points up while the sheet can still be
 * pulled out (state 0) and down once it is fully out (state 1), turning between the two.
 */
public class StateToggleView extends View {

    private static final long TURN_DURATION = 200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path chevron = new Path();
    private final int defaultHeight;
    private int state;

    public StateToggleView(Context context) {
        this(context, null);
    }

    public StateToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3 * density);
        defaultHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics()));
    }

    /** 0 points up, any other state points down; the turn is animated if asked. */
    public void setState(int newState, boolean animate) {
        int normalized = newState == 0 ? 0 : 1;
        float rotation = normalized == 0 ? 0f : 180f;
        if (normalized == state && getRotation() == rotation) {
            return;
        }
        state = normalized;
        animate().cancel();
        if (animate) {
            animate().rotation(rotation).setDuration(TURN_DURATION);
        } else {
            setRotation(rotation);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float halfWidth = getHeight() / 2f;
        float halfHeight = getHeight() / 6f;
        chevron.reset();
        chevron.moveTo(centerX - halfWidth, centerY + halfHeight);
        chevron.lineTo(centerX, centerY - halfHeight);
        chevron.lineTo(centerX + halfWidth, centerY + halfHeight);
        canvas.drawPath(chevron, paint);
    }
}
