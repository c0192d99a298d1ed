package app.core;

import android.preference.Preference;

class PreferenceClickListener3 implements Preference.OnPreferenceClickListener {
    private final SelectionHandler owner;

    public PreferenceClickListener3(SelectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SelectionHandler.access$6800(owner, preference);
    }
}
