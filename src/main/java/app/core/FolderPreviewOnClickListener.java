/*
 * Click listener that keeps a fragment, a list and a position, and on click passes them and the
 * clicked view to the fragment's onStorageCrumbClick.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

import java.util.ArrayList;

public class FolderPreviewOnClickListener implements View.OnClickListener {
    private final FolderPreviewFragment fragment;
    private final ArrayList items;
    private final int position;

    public FolderPreviewOnClickListener(FolderPreviewFragment folderPreviewFragment, ArrayList arrayList, int i) {
        this.fragment = folderPreviewFragment;
        this.items = arrayList;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The list reference is stored as given, so later changes to that list are visible when
        // the click arrives.
        this.fragment.onStorageCrumbClick(this.items, this.position, view);
    }
}
