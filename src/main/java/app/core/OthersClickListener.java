package app.core;

import android.preference.Preference;

/**
 * Forwards the click to the fragment's "others" handler; returning true tells the framework the
 * click was handled.
 */
class OthersClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsHeadersFragment fragment;

    public OthersClickListener(SettingsHeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onOthersClick(preference);
    }
}
