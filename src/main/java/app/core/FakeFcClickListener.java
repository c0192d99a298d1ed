/*
 * Preference click listener that passes the clicked preference to SelectionHandler.onFakeFcClicked
 * and returns its result as the handled flag.
 */
package app.core;

import android.preference.Preference;

class FakeFcClickListener implements Preference.OnPreferenceClickListener {
    private final SelectionHandler owner;

    public FakeFcClickListener(SelectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return owner.onFakeFcClicked(preference);
    }
}
