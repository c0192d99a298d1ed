package app.core;

import com.afollestad.materialdialogs.DialogAction;

/**
 * The positive button of the lock warning: closes it and opens the system's screen lock settings.
 */
class DialogCallback2 implements u1c3u131.u237 {

    private final LockSettingsFragment fragment;

    public DialogCallback2(LockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(u1c3u131 dialog, DialogAction which) {
        fragment.openFingerprintSetup(dialog, which);
    }
}
