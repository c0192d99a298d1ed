/*
 * Forwards each preference click to the SelectionHandler and returns its result as the handled
 * flag.
 */
package app.core;

import android.preference.Preference;

class LockdownPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SelectionHandler fragment;

    public LockdownPreferenceClickListener(SelectionHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onPreferenceClick(preference);
    }
}
