package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter;

/**
 * Handles onLongClick events for the provided {@link com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter.AllFilesViewHolder}
 */
public class AllFilesLongClickListener implements View.OnLongClickListener {

    /**
     * The {@link com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter.AllFilesViewHolder} to handle long click events for
     */
    private final AllFilesSelectionAdapter.AllFilesViewHolder holder;

    /**
     * Creates a new {@link AllFilesLongClickListener}
     *
     * @param holder The {@link com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter.AllFilesViewHolder} to
     *               handle long click events for
     */
    public AllFilesLongClickListener(AllFilesSelectionAdapter.AllFilesViewHolder holder) {
        // The holder stays fixed for this listener's lifetime.
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The result goes straight back to Android. True marks the long click consumed, so no
        // normal click follows it.
        return AllFilesSelectionAdapter.AllFilesViewHolder.handleLongClick(holder, v);
    }
}
