package app.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The fingerprint icon of the fingerprint screens and dialogs: shown as is while the sensor is
 * listening, tinted red after a failed or refused read.
 */
public class FingerprintIndicator extends AppCompatImageView {

    /** What the icon shows. */
    public enum IndicatorState {
        /** Listening for a finger. */
        ON,
        /** The last read failed or the sensor can't be used. */
        ERROR
    }

    /** Same states under the name some screens use. */
    public enum State {
        ON,
        ERROR
    }

    private static final int ERROR_COLOR = 0xFFF44336;

    private IndicatorState state = IndicatorState.ON;

    public FingerprintIndicator(Context context) {
        super(context);
    }

    public FingerprintIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FingerprintIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setState(IndicatorState newState) {
        state = newState;
        if (newState == IndicatorState.ERROR) {
            setColorFilter(ERROR_COLOR, PorterDuff.Mode.SRC_IN);
        } else {
            clearColorFilter();
        }
    }

    public void setState(State newState) {
        setState(newState == State.ERROR ? IndicatorState.ERROR : IndicatorState.ON);
    }

    public IndicatorState getState() {
        return state;
    }
}
