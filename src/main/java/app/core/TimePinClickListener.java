/*
 * Passes preference clicks to the handler's onTimePinToggled and returns its result, which tells
 * Android whether the click was handled.
 */
package app.core;

import android.preference.Preference;

class TimePinClickListener implements Preference.OnPreferenceClickListener {

    private final SelectionHandler handler;

    public TimePinClickListener(SelectionHandler settings) {
        this.handler = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return handler.onTimePinToggled(preference);
    }
}
