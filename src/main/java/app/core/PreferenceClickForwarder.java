/*
 * Forwards a preference click to the SelectionHandler's onSetPinClicked and returns its result,
 * which tells the preference framework whether the click was handled.
 */
package app.core;

import android.preference.Preference;

class PreferenceClickForwarder implements Preference.OnPreferenceClickListener{
    private final SelectionHandler owner;

    public PreferenceClickForwarder(SelectionHandler selectionHandler) {
        this.owner = selectionHandler;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return owner.onSetPinClicked(preference);
    }
}
