/*
 * Single-choice dialog callback that forwards each selection, plus the boolean fixed at
 * construction, to the fragment's onSortSelected.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

public class FolderPreviewItemListener implements AppMaterialDialog.SingleChoiceCallback {
    private final FolderPreviewFragment fragment;
    private final boolean enabled;

    public FolderPreviewItemListener(FolderPreviewFragment folderPreviewFragment, boolean enabled) {
        this.fragment = folderPreviewFragment;
        this.enabled = enabled;
    }

    @Override
    public boolean onSelection(AppMaterialDialog dialog, View view, int position, CharSequence text) {
        // The fragment's boolean result is returned unchanged, so the dialog's response to the
        // selection depends on onSortSelected.
        return this.fragment.onSortSelected(this.enabled, dialog, view, position, text);
    }
}
