/*
 * Forwards preference clicks to the owning ThemeSettingsFragment's onThemeTypeClicked and returns
 * its answer as the handled flag.
 */
package app.core;

import android.preference.Preference;

class ThemeTypeClickListener implements Preference.OnPreferenceClickListener {
  private final ThemeSettingsFragment owner;

  public ThemeTypeClickListener(ThemeSettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    return this.owner.onThemeTypeClicked(preference);
  }
}
