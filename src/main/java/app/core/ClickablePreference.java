package app.core;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A plain settings entry with a title and a summary; the screens attach a click listener to it.
 */
public class ClickablePreference extends Preference {

    public ClickablePreference(Context context) {
        super(context);
    }

    public ClickablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickablePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
