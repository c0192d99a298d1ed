/*
 * Carries one list row's context into a popup menu click and hands the click to the file adapter's
 * static handler.
 */
package app.core;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.AllFilesSelectionAdapter;

import java.io.File;

public class FileMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final AllFilesSelectionAdapter adapter;
    private final AllFilesSelectionAdapter.AllFilesViewHolder holder;
    private final int position;
    private final File file;

    /**
     * The adapter, holder, position and file are fixed at construction. The listener therefore
     * belongs to the row it was built for, and its values do not follow the row if the row is
     * rebound.
     */
    public FileMenuItemListener(AllFilesSelectionAdapter adapter, AllFilesSelectionAdapter.AllFilesViewHolder holder,
                                int position, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.file = file;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The handler's boolean is returned as the menu's indication of whether the click was
        // consumed.
        return AllFilesSelectionAdapter.invokePopupMenuItemClicked(adapter, holder, position, file, item);
    }
}
