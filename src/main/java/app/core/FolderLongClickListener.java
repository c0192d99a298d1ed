/*
 * Long-click listener that passes its captured list and position, plus the clicked view, to the
 * fragment's onCrumbLongClick, and returns that method's result as the consumed flag.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

import java.util.ArrayList;

public class FolderLongClickListener implements View.OnLongClickListener {
    private final FolderPreviewFragment fragment;
    private final ArrayList list;
    private final int position;

    public FolderLongClickListener(FolderPreviewFragment fragment, ArrayList list, int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return fragment.onCrumbLongClick(list, position, v);
    }
}
