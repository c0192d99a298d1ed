/*
 * Forwards each dismissed dialog, together with the SelectionHandler captured at construction, to
 * SelectionHandler.access$8200 so the owner handles the dismissal.
 */
package app.core;

import android.content.DialogInterface;

class OwnerDismissListener2 implements DialogInterface.OnDismissListener {
    private final SelectionHandler owner;

    public OwnerDismissListener2(SelectionHandler selectionHandler) {
        this.owner = selectionHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        SelectionHandler.access$8200(this.owner, dialogInterface);
    }
}
