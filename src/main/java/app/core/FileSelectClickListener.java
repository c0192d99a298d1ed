package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

import java.util.ArrayList;

/**
 * Opens the folder of the internal-storage breadcrumb. The fragment, list and index are fixed when
 * it is constructed.
 */
public class FileSelectClickListener implements View.OnClickListener {
    private final AllFilesSelectionFragment fragment;
    private final ArrayList list;
    private final int index;

    public FileSelectClickListener(AllFilesSelectionFragment fragment, ArrayList list, int index) {
        this.fragment = fragment;
        // Only the reference is stored, so changes made to the list later are seen at click time.
        this.list = list;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateToCrumbFrom(list, index, view);
    }
}
