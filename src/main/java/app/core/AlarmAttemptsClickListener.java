/*
 * Forwards every preference click to the held SelectionHandler, and the boolean from its
 * handlePreferenceClick becomes this listener's handled result.
 */
package app.core;

import android.preference.Preference;

class AlarmAttemptsClickListener implements Preference.OnPreferenceClickListener {

    private final SelectionHandler fragment;

    public AlarmAttemptsClickListener(SelectionHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.handlePreferenceClick(preference);
    }
}
