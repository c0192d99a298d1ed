/*
 * Forwards a preference click to the SelectionHandler's onSetLockClicked and returns its result as
 * the handled flag for the preference framework.
 */
package app.core;

import android.preference.Preference;

class ScreenOffClickListener implements Preference.OnPreferenceClickListener {
    private final SelectionHandler owner;

    public ScreenOffClickListener(SelectionHandler selectionHandler) {
        this.owner = selectionHandler;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return owner.onSetLockClicked(preference);
    }
}
