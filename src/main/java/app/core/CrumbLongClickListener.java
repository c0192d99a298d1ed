package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

import java.util.ArrayList;

/**
 * Long press on a breadcrumb: copies that crumb's folder path to the clipboard.
 */
public class CrumbLongClickListener implements View.OnLongClickListener {
    private final AllFilesSelectionFragment fragment;
    private final ArrayList<String> paths;
    private final int index;

    public CrumbLongClickListener(AllFilesSelectionFragment fragment, ArrayList<String> paths, int index) {
        this.fragment = fragment;
        this.paths = paths;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View view) {
        return fragment.onCrumbLongClicked(paths, index, view);
    }
}
