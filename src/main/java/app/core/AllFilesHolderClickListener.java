package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter;

/**
 * Handles onClick events for the provided {@link com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter.AllFilesViewHolder}
 */
public class AllFilesHolderClickListener implements View.OnClickListener {

    /**
     * The holder to dispatch click events to
     */
    private final AllFilesSelectionAdapter.AllFilesViewHolder holder;

    /**
     * Creates a new {@link AllFilesHolderClickListener}
     *
     * @param holder The {@link com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter.AllFilesViewHolder}
     *               to handle click events for
     */
    public AllFilesHolderClickListener(AllFilesSelectionAdapter.AllFilesViewHolder holder) {
        // Bound once, so every click is handled for this holder rather than one looked up from the
        // clicked view.
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on unchanged as the second argument.
        AllFilesSelectionAdapter.AllFilesViewHolder.handleClick(holder, v);
    }
}
