package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Sort dialog of the file picker: applies the picked order, keeping folders first when asked.
 */
public class SortSelectionCallback implements AppMaterialDialog.SingleChoiceCallback {
    private final AllFilesSelectionFragment fragment;
    private final boolean foldersFirst;

    public SortSelectionCallback(AllFilesSelectionFragment fragment, boolean foldersFirst) {
        this.fragment = fragment;
        this.foldersFirst = foldersFirst;
    }

    @Override
    public boolean onSelection(AppMaterialDialog dialog, View itemView, int which, CharSequence text) {
        return fragment.onSortSelected(foldersFirst, dialog, itemView, which, text);
    }
}
