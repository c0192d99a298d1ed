package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A PIN pad: digits 1-9, 0 and a delete key. Each key press updates the attached dots; when as
 * many digits as the dots show have been typed, the listener gets the PIN.
 */
public class PinLockView extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 4;
    private static final int KEY_DELETE = -1;
    private static final int KEY_NONE = -2;

    private final StringBuilder pin = new StringBuilder();
    private PinListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int[][] rows = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {KEY_NONE, 0, KEY_DELETE}};
        for (int[] keys : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (int key : keys) {
                row.addView(createKey(context, key), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View createKey(Context context, final int key) {
        if (key == KEY_NONE) {
            return new View(context);
        }
        Button button = new Button(context);
        button.setText(key == KEY_DELETE ? "\u232b" : String.valueOf(key));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (key == KEY_DELETE) {
                    deleteDigit();
                } else {
                    addDigit(key);
                }
            }
        });
        return button;
    }

    private int getPinLength() {
        return indicatorDots != null ? indicatorDots.getPinLength() : DEFAULT_PIN_LENGTH;
    }

    private void addDigit(int digit) {
        if (pin.length() >= getPinLength()) {
            return;
        }
        pin.append(digit);
        updateDots();
        if (pin.length() == getPinLength() && listener != null) {
            listener.onPinEntered(pin.toString());
        }
    }

    private void deleteDigit() {
        if (pin.length() == 0) {
            return;
        }
        pin.deleteCharAt(pin.length() - 1);
        updateDots();
        if (pin.length() == 0 && listener != null) {
            listener.onPinCleared();
        }
    }

    private void updateDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
    }

    public void setPinLockListener(PinListener listener) {
        this.listener = listener;
    }

    /** Lets these dots show how many digits have been typed. */
    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        updateDots();
    }

    /** Same as {@link #attachIndicatorDots(IndicatorDots)}. */
    public void setIndicatorDots(IndicatorDots dots) {
        attachIndicatorDots(dots);
    }

    /** Empties the entry and the dots. */
    public void clearPin() {
        pin.setLength(0);
        updateDots();
    }

    /** Same as {@link #clearPin()}. */
    public void clear() {
        clearPin();
    }

    /** Same as {@link #clearPin()}. */
    public void reset() {
        clearPin();
    }
}
