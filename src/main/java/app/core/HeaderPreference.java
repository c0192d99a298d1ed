package app.core;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * An entry of the settings overview that opens one settings section (general, security,
 * vault...) when clicked.
 */
public class HeaderPreference extends Preference {

    public HeaderPreference(Context context) {
        super(context);
    }

    public HeaderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
