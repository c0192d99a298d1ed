package app.core;

import android.view.View;

/**
 * Passes the position picked in the file settings choice list to the fragment, which stores it.
 */
class CountSelectListener implements AlertDialogBuilder.SelectionCallback {

    private final FileSettingsFragment fragment;

    public CountSelectListener(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSelection(AlertDialogBuilder dialog, View itemView, int which, CharSequence text) {
        return fragment.onCountSelected(dialog, itemView, which, text);
    }
}
