/*
 * Passes a list dialog's selection straight to the picker fragment's onSortSelected and returns
 * its boolean result to the dialog unchanged.
 */
package app.core;

import android.view.View;

class ItemSelectionAdapter implements MaterialDialog.DialogListCallback {
    private final ImagePickerFragment delegate;

    public ItemSelectionAdapter(final ImagePickerFragment delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int position,
                               CharSequence text) {
        return delegate.onSortSelected(materialDialog, view, position, text);
    }
}
