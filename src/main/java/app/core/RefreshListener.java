package app.core;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;

/**
 * Pull-to-refresh on a file picker: lists the current folder again, or reloads the media grid.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AllFilesSelectionFragment filesFragment;
    private final MediaSelectionFragment mediaFragment;

    public RefreshListener(AllFilesSelectionFragment fragment) {
        this.filesFragment = fragment;
        this.mediaFragment = null;
    }

    public RefreshListener(MediaSelectionFragment fragment) {
        this.filesFragment = null;
        this.mediaFragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (filesFragment != null) {
            filesFragment.refreshDirectory();
        } else {
            mediaFragment.reloadMedia();
        }
    }
}
