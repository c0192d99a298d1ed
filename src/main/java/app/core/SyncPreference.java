package app.core;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * A settings entry with an on/off switch. The screens keep its state in their own stores, so
 * "toggled" is the same as "checked".
 */
public class SyncPreference extends SwitchPreference {

    public SyncPreference(Context context) {
        super(context);
    }

    public SyncPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isToggled() {
        return isChecked();
    }

    public void setToggled(boolean toggled) {
        setChecked(toggled);
    }
}
