package app.core;

import android.content.DialogInterface;
import android.preference.PreferenceFragment;

/**
 * The security settings screen whose listeners (pin dialogs, app lockdown choices) report back to
 * it. So far it only keeps the list dialog it has open and forgets it once that closes.
 */
public class SelectionHandler extends PreferenceFragment {

    /** The list dialog currently open on this screen, or null. */
    AlertDialogBuilder pendingDialog;

    /** Dismiss listener of this screen's dialogs (reached from {@link DismissListener}). */
    static void access$8200(SelectionHandler owner, DialogInterface dialog) {
        owner.onDialogDismissed(dialog);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        if (pendingDialog == dialog) {
            pendingDialog = null;
        }
    }
}
