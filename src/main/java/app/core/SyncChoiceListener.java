package app.core;

import android.view.View;

/**
 * Passes the sync mode picked in the choice list to the cloud sync settings, which store it.
 */
class SyncChoiceListener implements AlertDialogBuilder.SelectionCallback {

    private final SyncSettingsFragment fragment;

    public SyncChoiceListener(SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSelection(AlertDialogBuilder dialog, View itemView, int which, CharSequence text) {
        return fragment.onSyncChoice(dialog, itemView, which, text);
    }
}
