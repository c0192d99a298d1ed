/*
 * Relays a preference click to the owner's onSecurityClick and returns its result as the
 * click-handled flag.
 */
package app.core;

import android.preference.Preference;

class SecurityClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsHeadersFragment owner;

    public SecurityClickListener(SettingsHeadersFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return owner.onSecurityClick(preference);
    }
}
