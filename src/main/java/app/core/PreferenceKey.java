package app.core;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A settings entry with a check box. The screens keep its state in their own stores, so
 * "toggled" is the same as "checked".
 */
public class PreferenceKey extends CheckBoxPreference {

    public PreferenceKey(Context context) {
        super(context);
    }

    public PreferenceKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceKey(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isToggled() {
        return isChecked();
    }

    public void setToggled(boolean toggled) {
        setChecked(toggled);
    }
}
