package app.core;

import android.preference.Preference;

/**
 * Passes clicks to the fragment, whose return value decides whether the click counts as handled.
 */
class PreferenceClickListener5 implements Preference.OnPreferenceClickListener {

    private final SelectionHandler fragment;

    public PreferenceClickListener5(SelectionHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.handlePreferenceClick(preference);
    }
}
