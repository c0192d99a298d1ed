/*
 * Click listener that keeps a fragment, a list and a position, and on click passes them and the
 * clicked view to the fragment's onRootCrumbClick.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

import java.util.ArrayList;

public class FolderPreviewDetailClickListener implements View.OnClickListener {
    private final FolderPreviewFragment fragment;
    private final ArrayList items;
    private final int position;

    public FolderPreviewDetailClickListener(FolderPreviewFragment folderPreviewFragment, ArrayList arrayList, int i) {
        this.fragment = folderPreviewFragment;
        this.items = arrayList;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The list and position are fixed at construction, so each crumb view needs its own
        // listener instance.
        this.fragment.onRootCrumbClick(this.items, this.position, view);
    }
}
