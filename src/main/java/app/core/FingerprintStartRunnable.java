package app.core;

/**
 * Posted shortly after a fingerprint dialog opens: turns its fingerprint icon on.
 */
class FingerprintStartRunnable implements Runnable {

    private final LockSettingsFragment lockSettings;
    private final SettingsHeadersFragment settings;

    FingerprintStartRunnable(LockSettingsFragment fragment) {
        this.lockSettings = fragment;
        this.settings = null;
    }

    FingerprintStartRunnable(SettingsHeadersFragment fragment) {
        this.lockSettings = null;
        this.settings = fragment;
    }

    @Override
    public void run() {
        if (lockSettings != null) {
            lockSettings.setFingerprintIndicatorOn();
        } else {
            settings.resetFingerprintIndicator();
        }
    }
}
