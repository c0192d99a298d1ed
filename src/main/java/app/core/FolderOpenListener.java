/*
 * Each click hands the captured list, the captured position and the clicked view to the fragment;
 * the position is fixed at construction, so reordering the list afterwards changes which item it
 * names.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

import java.util.ArrayList;

/**
 * Holds the same state as FolderClickListener but routes to onLegacyCrumbClick.
 */
public class FolderOpenListener implements View.OnClickListener {
    private final FolderPreviewFragment fragment;
    private final ArrayList list;
    private final int position;

    public FolderOpenListener(FolderPreviewFragment fragment, ArrayList list, int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.onLegacyCrumbClick(list, position, v);
    }
}
