package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

import java.util.ArrayList;

/**
 * Opens the folder of one breadcrumb; paths holds the crumbs' folders from the root down.
 */
public class CrumbClickListener implements View.OnClickListener {
    private final AllFilesSelectionFragment fragment;
    private final ArrayList<String> paths;
    private final int index;

    public CrumbClickListener(AllFilesSelectionFragment fragment, ArrayList<String> paths, int index) {
        this.fragment = fragment;
        this.paths = paths;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateToCrumb(paths, index, view);
    }
}
