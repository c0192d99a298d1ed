/*
 * Preference click listener that passes the clicked preference to SelectionHandler.access$6800 and
 * returns that result as the handled flag.
 */
package app.core;

import android.preference.Preference;

class VaultSpoofClickListener implements Preference.OnPreferenceClickListener {
    private final SelectionHandler owner;

    public VaultSpoofClickListener(SelectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SelectionHandler.access$6800(owner, preference);
    }
}
