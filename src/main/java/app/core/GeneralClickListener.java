/*
 * Relays a preference click to the owner's onGeneralClick and returns its result as the
 * click-handled flag.
 */
package app.core;

import android.preference.Preference;

class GeneralClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsHeadersFragment owner;

    public GeneralClickListener(SettingsHeadersFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return owner.onGeneralClick(preference);
    }
}
