package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter;

public class SelectionLongClickListener implements View.OnLongClickListener {
    private final AllFilesSelectionAdapter adapter;

    public SelectionLongClickListener(AllFilesSelectionAdapter allFilesSelectionAdapter) {
        this.adapter = allFilesSelectionAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // The adapter's result decides the outcome: true consumes the long click, and false lets
        // normal click handling continue.
        return AllFilesSelectionAdapter.invokeShowLongClickHint(this.adapter, view);
    }
}
