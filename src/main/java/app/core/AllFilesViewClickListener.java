package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter;

/**
 * Handles onClick events for the provided {@link com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter.AllFilesViewHolder}
 * together with the view it was created with
 */
public class AllFilesViewClickListener implements View.OnClickListener {

    /**
     * The {@link com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter.AllFilesViewHolder} to handle events for
     */
    private final AllFilesSelectionAdapter.AllFilesViewHolder holder;

    /**
     * The view
     */
    private final View view;

    /**
     * Creates a new {@link AllFilesViewClickListener}
     *
     * @param holder The {@link com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter.AllFilesViewHolder}
     *               to handle events for
     * @param view   The view passed along with each click
     */
    public AllFilesViewClickListener(AllFilesSelectionAdapter.AllFilesViewHolder holder, View view) {
        this.holder = holder;
        // The stored view is kept apart from the clicked one because handleThumbClick receives
        // both, and the two can differ.
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The argument order is holder, then the stored view, then the clicked view.
        AllFilesSelectionAdapter.AllFilesViewHolder.handleThumbClick(holder, view, v);
    }
}
