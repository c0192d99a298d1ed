/*
 * Runnable that passes its stored SettingsFragment and string to SettingsFragment.access$4400 when
 * it runs.
 */
package app.core;

class StringActionRunnable implements Runnable {
    private final SettingsFragment settingsFragment;
    private final String value;

    public StringActionRunnable(SettingsFragment settingsFragment, String str) {
        this.settingsFragment = settingsFragment;
        this.value = str;
    }

    @Override
    public void run() {
        // The string is fixed at construction, so the call uses that value rather than any later
        // one.
        SettingsFragment.access$4400(this.settingsFragment, this.value);
    }
}
