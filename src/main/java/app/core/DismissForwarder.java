/*
 * Passes each dialog dismissal to the owning FileSettingsFragment's onShredDismissed, with the
 * dismissed dialog.
 */
package app.core;

import android.content.DialogInterface;

class DismissForwarder implements DialogInterface.OnDismissListener {
    private final FileSettingsFragment owner;

    public DismissForwarder(FileSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.onShredDismissed(dialog);
    }
}
