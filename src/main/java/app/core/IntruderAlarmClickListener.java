/*
 * Click listener bound to one key and one preference wrapper; each click goes to the handler's
 * onIntruderAlarmToggled, whose boolean becomes the click result, where true tells Android the
 * click was handled.
 */
package app.core;

import android.preference.Preference;

class IntruderAlarmClickListener implements Preference.OnPreferenceClickListener {
    private final SelectionHandler handler;
    private final PreferenceKey target;
    private final ClickablePreference settings;

    public IntruderAlarmClickListener(SelectionHandler handler, PreferenceKey target, ClickablePreference settings) {
        this.handler = handler;
        this.target = target;
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        return handler.onIntruderAlarmToggled(this.target, this.settings, pref);
    }
}
