/*
 * Turns a MaterialDialog single-choice pick into a call to
 * ThemeSettingsFragment.onThemeTypeSelected, adding the checkable flag fixed when the listener is
 * built.
 */
package app.core;

import android.view.View;

class DialogSelectionListener implements MaterialDialog.ListCallbackSingleChoice {
    private final ThemeSettingsFragment owner;
    private final boolean checkable;

    public DialogSelectionListener(ThemeSettingsFragment owner, boolean checkable) {
        this.owner = owner;
        this.checkable = checkable;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The fragment's boolean answer goes back to the dialog unchanged.
        return owner.onThemeTypeSelected(checkable, dialog, itemView, which, text);
    }
}
