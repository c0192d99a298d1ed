package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of dots above a PIN pad: one dot per digit of the PIN, filled for each digit typed.
 */
public class IndicatorDots extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 4;
    private static final int FILLED_COLOR = 0xFFFFFFFF;
    private static final int EMPTY_COLOR = 0x66FFFFFF;

    private int pinLength = DEFAULT_PIN_LENGTH;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildDots();
    }

    public int getPinLength() {
        return pinLength;
    }

    /** Sets the number of dots and empties them. */
    public void setPinLength(int length) {
        pinLength = length;
        filled = 0;
        buildDots();
    }

    /** Fills the first {@code length} dots and empties the rest. */
    public void updateDot(int length) {
        filled = Math.max(0, Math.min(length, pinLength));
        for (int i = 0; i < getChildCount(); i++) {
            paint(getChildAt(i), i < filled);
        }
    }

    private void buildDots() {
        removeAllViews();
        int size = dp(12);
        int margin = dp(8);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            paint(dot, i < filled);
            addView(dot, params);
        }
    }

    private static void paint(View dot, boolean isFilled) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(isFilled ? FILLED_COLOR : EMPTY_COLOR);
        dot.setBackground(circle);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
