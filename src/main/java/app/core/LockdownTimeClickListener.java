/*
 * Routes preference clicks to SelectionHandler.onLockdownTimeClicked and returns its result, which
 * tells the preference framework whether the click was handled.
 */
package app.core;

import android.preference.Preference;

class LockdownTimeClickListener implements Preference.OnPreferenceClickListener {

    private final SelectionHandler handler;

    public LockdownTimeClickListener(SelectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return handler.onLockdownTimeClicked(preference);
    }
}
