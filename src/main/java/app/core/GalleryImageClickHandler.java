/*
 * Preference click listener that calls the FileSettingsFragment's onFileShredClick and returns its
 * result as whether the click was handled.
 */
package app.core;

import android.preference.Preference;

class GalleryImageClickHandler implements Preference.OnPreferenceClickListener {
    private final FileSettingsFragment target;

    public GalleryImageClickHandler(FileSettingsFragment target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return target.onFileShredClick(preference);
    }
}
