/*
 * Adapter click listener that passes the clicked position, together with the storage list captured
 * at construction, to AllFilesSelectionFragment.onStorageSelected.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.FileItemDetailsAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

import java.util.List;

public class StorageLocationItemClickListener implements FileItemDetailsAdapter.ItemClickListener {
    private final AllFilesSelectionFragment fragment;
    private final List items;

    public StorageLocationItemClickListener(AllFilesSelectionFragment fragment, List arrayList) {
        this.fragment = fragment;
        // The list is kept by reference, so changes made to it after construction are visible when
        // a click arrives.
        this.items = arrayList;
    }

    public void onItemClick(int i) {
        this.fragment.onStorageSelected(this.items, i);
    }
}
