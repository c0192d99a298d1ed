/*
 * Routes a preference click to LockSettingsFragment.onRandomPinClick and returns its result as the
 * handled flag.
 */
package app.core;

import android.preference.Preference;

class SettingsClickListenerAlt implements Preference.OnPreferenceClickListener {

  public SettingsClickListenerAlt(LockSettingsFragment settings) {
    this.settings = settings;
  }

  private final LockSettingsFragment settings;

  @Override
  public boolean onPreferenceClick(Preference preference) {
    return settings.onRandomPinClick(preference);
  }

}
