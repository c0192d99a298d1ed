package app.core;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

/**
 * A titled group of settings entries; the screens add and remove entries in it as the current
 * lock or theme type requires.
 */
public class LockCategory extends PreferenceCategory {

    public LockCategory(Context context) {
        super(context);
    }

    public LockCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
