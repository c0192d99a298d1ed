/*
 * A Runnable that calls registerAllPrefs on the held SettingsFragment when run.
 */
package app.core;

class PresenterTask implements Runnable {
  private final SettingsFragment presenter;

  public PresenterTask(SettingsFragment presenter) {
    this.presenter = presenter;
  }

  @Override public void run() {
    presenter.registerAllPrefs();
  }
}
