package app.core;

import android.preference.Preference;

/**
 * Applies the coloured navigation bar switch when it is clicked; the switch is fixed at
 * construction.
 */
class NavColorChangeListener implements Preference.OnPreferenceClickListener {

    private final ThemeSettingsFragment fragment;
    private final SyncPreference coloredNav;

    public NavColorChangeListener(ThemeSettingsFragment fragment, SyncPreference coloredNav) {
        this.fragment = fragment;
        this.coloredNav = coloredNav;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onNavColorClicked(coloredNav, preference);
    }
}
