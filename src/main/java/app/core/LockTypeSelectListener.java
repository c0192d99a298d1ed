package app.core;

import android.view.View;

/**
 * Passes the lock type picked in the chooser to the fragment, with the position that was
 * preselected and whether the chooser follows a fingerprint check.
 */
class LockTypeSelectListener implements AppMaterialDialog.SingleChoiceCallback {

    private final LockSettingsFragment fragment;
    private final int currentIndex;
    private final boolean useFingerprint;

    public LockTypeSelectListener(LockSettingsFragment fragment, int currentIndex, boolean useFingerprint) {
        this.fragment = fragment;
        this.currentIndex = currentIndex;
        this.useFingerprint = useFingerprint;
    }

    @Override
    public boolean onSelection(AppMaterialDialog dialog, View itemView, int which, CharSequence text) {
        return fragment.onLockTypeSelected(currentIndex, useFingerprint, dialog, itemView, which, text);
    }
}
