package app.core;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dots row of the PIN reset screen; an {@link IndicatorDots} a PinLockView can drive.
 */
public class PinIndicatorDots extends IndicatorDots {

    public PinIndicatorDots(Context context) {
        super(context);
    }

    public PinIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
