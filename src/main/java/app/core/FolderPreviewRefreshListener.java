package app.core;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

/**
 * Forwards swipe refresh events to the provided {@link FolderPreviewFragment}
 */
public class FolderPreviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The {@link FolderPreviewFragment} to forward refresh events to
     */
    private final FolderPreviewFragment fragment;

    /**
     * Creates a new {@link FolderPreviewRefreshListener}
     *
     * @param fragment {@link FolderPreviewFragment} to forward refresh events to
     */
    public FolderPreviewRefreshListener(FolderPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Every swipe triggers reload on the fragment held since construction. This
        // listener does not turn the refresh indicator off.
        fragment.reload();
    }
}
