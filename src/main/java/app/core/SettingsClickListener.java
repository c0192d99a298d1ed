/*
 * Routes a preference click to LockSettingsFragment.onPatternSettingsClick and returns its result
 * as the handled flag.
 */
package app.core;

import android.preference.Preference;

class SettingsClickListener implements Preference.OnPreferenceClickListener {

  public SettingsClickListener(LockSettingsFragment settings) {
    this.settings = settings;
  }

  private final LockSettingsFragment settings;

  @Override
  public boolean onPreferenceClick(Preference preference) {
    return settings.onPatternSettingsClick(preference);
  }

}
