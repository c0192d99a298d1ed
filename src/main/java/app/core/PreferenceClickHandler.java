package app.core;

import android.preference.Preference;

class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
  private final SettingsFragment presenter;

  public PreferenceClickHandler(SettingsFragment presenter) {
    this.presenter = presenter;
  }

  /**
   * The result from handlePreferenceClick tells the framework whether the click was handled.
   */
  @Override public boolean onPreferenceClick(Preference preference) {
    return presenter.handlePreferenceClick(preference);
  }
}
