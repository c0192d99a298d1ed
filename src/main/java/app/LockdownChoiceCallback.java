/*
 * Implements the dialog's selection callback by passing every selection, with its dialog, view,
 * index and text, unchanged to the lockdown-choice method of the SelectionHandler supplied at
 * construction, and returning that method's result.
 */
package app;

import android.view.View;

import app.core.AlertDialogBuilder;
import app.core.SelectionHandler;

public class LockdownChoiceCallback implements AlertDialogBuilder.SelectionCallback {

    private final SelectionHandler selectionHandler;

    public LockdownChoiceCallback(SelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    @Override
    public boolean onSelection(AlertDialogBuilder dialog, View v, int which, CharSequence s) {
        return selectionHandler.onLockdownChoiceSelected(dialog, v, which, s);
    }

}
