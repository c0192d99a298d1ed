package app.core;

import android.content.DialogInterface;

/**
 * Forwards each dismissal, with its dialog, to the owning fragment.
 */
class DismissForwarder implements DialogInterface.OnDismissListener {
    private final SettingsFragment3 owner;

    public DismissForwarder(SettingsFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.onShredDismissed(dialog);
    }
}
