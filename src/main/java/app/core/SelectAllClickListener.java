package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

import java.util.ArrayList;

/**
 * Opens the folder of the root ("/") breadcrumb. The fragment, list reference and index are fixed
 * at construction.
 */
public class SelectAllClickListener implements View.OnClickListener {
    private final AllFilesSelectionFragment fragment;
    private final ArrayList list;
    private final int index;

    public SelectAllClickListener(AllFilesSelectionFragment fragment, ArrayList list, int index) {
        this.fragment = fragment;
        this.list = list;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The list is forwarded as stored, so it reflects any changes made after construction.
        fragment.navigateToCrumbAt(list, index, view);
    }
}
