package app.core;

import com.afollestad.materialdialogs.DialogAction;

/**
 * The positive button of the lock warning: closes it and opens the system's screen lock settings.
 */
class ScreenLockSettingsCallback implements AppMaterialDialog.ButtonListener {

    private final LockSettingsFragment fragment;

    public ScreenLockSettingsCallback(LockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        fragment.openFingerprintSetup(dialog, which);
    }
}
