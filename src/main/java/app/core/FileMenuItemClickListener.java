/*
 * Binds one popup menu click to a fixed fragment call. The two menu items and their show flags are
 * fixed at construction, and the clicked item is added as the last argument.
 */
package app.core;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Captures the menu items and their visibility flags so a popup menu click can be forwarded to
 * AllFilesSelectionFragment.applyViewOption.
 */
public class FileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

  private final AllFilesSelectionFragment fragment;
  private final MenuItem item;
  private final boolean showItem;
  private final MenuItem otherItem;
  private final boolean showOtherItem;

  public FileMenuItemClickListener(AllFilesSelectionFragment fragment, MenuItem item,
                                   boolean showItem, MenuItem otherItem,
                                   boolean showOtherItem) {
    this.fragment = fragment;
    this.item = item;
    this.showItem = showItem;
    this.otherItem = otherItem;
    this.showOtherItem = showOtherItem;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // Returns the fragment's result unchanged, and PopupMenu takes true to mean the click was
    // handled.
    return fragment.applyViewOption(item, showItem, otherItem,
        showOtherItem, menuItem);
  }
}
