/*
 * Popup menu listener that keeps two menu items, each with a boolean, and passes them with the
 * clicked item to the fragment's applyMenuToggle.
 */
package app.core;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

public class FolderPreviewMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final FolderPreviewFragment fragment;
    private final MenuItem firstItem;
    private final boolean firstState;
    private final MenuItem secondItem;
    private final boolean secondState;

    /**
     * The two flags are copied at construction, so they reflect the states when the menu was built
     * rather than when the click happens.
     */
    public FolderPreviewMenuItemListener(FolderPreviewFragment folderPreviewFragment, MenuItem menuItem, boolean firstState, MenuItem menuItem2, boolean secondState) {
        this.fragment = folderPreviewFragment;
        this.firstItem = menuItem;
        this.firstState = firstState;
        this.secondItem = menuItem2;
        this.secondState = secondState;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns the fragment's result, which tells the popup whether the click was handled.
        return this.fragment.applyMenuToggle(this.firstItem, this.firstState, this.secondItem, this.secondState, menuItem);
    }
}
