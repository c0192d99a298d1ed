package app.core;

import android.preference.Preference;

class PreferenceClickForwarder3 implements Preference.OnPreferenceClickListener {
  private final ThemeSettingsFragment owner;

  public PreferenceClickForwarder3(ThemeSettingsFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    return this.owner.onThemeTypeClicked(preference);
  }
}
