/*
 * Relays a dialog's dismissal to a static SelectionHandler method, passing the handler it was
 * built with and the dialog.
 */
package app.core;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener
{
    private final SelectionHandler owner;

    public DismissListener(SelectionHandler owner)
    {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog)
    {
        SelectionHandler.access$8200(this.owner, dialog);
    }
}
