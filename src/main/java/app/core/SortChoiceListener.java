package app.core;

import android.view.View;

/**
 * Sort dialog of the video picker: passes the picked row to the fragment.
 */
class SortChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    private final VideoSelectionFragment fragment;

    SortChoiceListener(VideoSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return fragment.onSortSelected(dialog, itemView, which, text);
    }
}
