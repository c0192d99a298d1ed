/*
 * Holds its fragment, list and position as final fields set at construction; the list is kept by
 * reference, so later changes to its contents are seen when the click fires.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

import java.util.ArrayList;

/**
 * Click handler bound to one position in the captured list; forwards to onSdCrumbClick.
 */
public class FolderClickListener implements View.OnClickListener {
    private final FolderPreviewFragment fragment;
    private final ArrayList list;
    private final int position;

    public FolderClickListener(FolderPreviewFragment fragment, ArrayList list, int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.onSdCrumbClick(list, position, v);
    }
}
