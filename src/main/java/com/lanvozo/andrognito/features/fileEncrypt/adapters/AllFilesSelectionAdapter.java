/*
 * Drives a RecyclerView list of files with search, a per-row options menu and selection from
 * SelectableRecyclerAdapter. Two lists are kept: allItems is the full set from the constructor or
 * setItems, and items is what is shown, which the filter swaps for the entries whose names match a
 * query. Each bind fills one row from a FileItem, colours the part of the name that matches the
 * last query, and draws the selected or normal look from the item's own selected flag. Static
 * helpers take the adapter or holder as their first argument and forward to private handlers.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AllFilesHolderClickListener;
import app.core.AllFilesLongClickListener;
import app.core.AllFilesViewClickListener;
import app.core.FileMenuItemListener;
import app.core.SelectionLongClickListener;
import app.core.ThumbnailView;
import app.core.DeleteButton;
import app.core.ErrorHandler;
import app.core.FileSizes;
import android.support.v7.widget.PopupMenu;
import app.core.SelectableRecyclerAdapter;
import app.core.ResourceUtils;
import app.core.ThemeManager;
import app.core.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class AllFilesSelectionAdapter extends SelectableRecyclerAdapter implements Filterable {

  /**
   * Rows currently shown; getItem and getItemCount read this list. It is replaced by setItems or
   * by published filter results.
   */
  private List<FileItem> items = Collections.emptyList();
  /**
   * Full unfiltered list that the filter searches. It is the same list object as items until a
   * filter result is published.
   */
  private List<FileItem> allItems = Collections.emptyList();
  private Context context;
  private OnItemClickListener clickListener;
  private OnMenuItemActionListener menuItemListener;
  private FileFilter2 fileFilter;
  private boolean selectionMode;
  /**
   * Last query published by the filter, used for highlighting; null until the filter first
   * publishes.
   */
  private String searchQuery;

  /**
   * Both fields refer to the caller's list object; no copy is made.
   */
  public AllFilesSelectionAdapter(Context context, List<FileItem> items) {
    this.context = context;
    this.items = items;
    allItems = items;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((AllFilesViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  /**
   * Inflates the single row layout without attaching it, since RecyclerView attaches rows itself;
   * viewType is not consulted.
   */
  public AllFilesSelectionAdapter.AllFilesViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_files, parent, false);
    return new AllFilesViewHolder(view);
  }

  public void bindItem(AllFilesSelectionAdapter.AllFilesViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);

    final FileItem item = getItem(position);
    // Rows with no item or no backing file are not filled.
    if (item == null) return;
    final File file = item.getFile();
    if (file == null) return;

    String title = file.getName();
    title = title == null ? "" : title;
    // Highlight the part of the name that matches the search query
    SpannableStringBuilder spannable = new SpannableStringBuilder(title);
    final ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.highlight_text));
    // Example: title "Report.PDF" with query "pdf" gives start 7 and end 10, so characters 7 to 9
    // are coloured. With no query, or no match, start is -1 and the plain title is set. An empty
    // query gives start 0 and end 0, an empty span.
    int startIndexOfQuery = -1;
    int lastIndexOfQuery = -1;
    if (searchQuery != null) {
      startIndexOfQuery = StringUtils.indexOf(title.toLowerCase(), searchQuery.toLowerCase());
      lastIndexOfQuery = startIndexOfQuery + searchQuery.length();
    }
    if (startIndexOfQuery == -1 || lastIndexOfQuery == -1) {
      holder.mFileName.setText(title);
    } else {
      spannable.setSpan(colorSpan, startIndexOfQuery, lastIndexOfQuery, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      holder.mFileName.setText(spannable);
    }

    holder.mFileSize.setText(item.getSize());

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      holder.mMoreOptions.setForegroundResource(R.drawable.ripple_foreground);
    }

    // Listeners are set again on every bind because rows are recycled and now show a different
    // item.
    holder.mMoreOptions.setOnLongClickListener(new SelectionLongClickListener(this));
    holder.mMoreOptions.setColorFilter(ResourceUtils.getColor(R.color.grey_icon));

    FileSizes.loadFileIcon(context, file, item.getType(), holder.mFileThumb);


    // Same selected and normal looks as setItemSelected, so a recycled row shows its new item's
    // stored flag. API 16 and up uses setBackground; older versions use setBackgroundDrawable.
    if (item.isSelected()) {
      holder.mFileThumb.setAlpha(0.3f);
      if (Build.VERSION.SDK_INT >= 16) {
        holder.itemView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_file_item_selected));
      } else {
        holder.itemView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_file_item_selected));
      }
      holder.mFileSelected.setVisibility(View.VISIBLE);
    } else {
      holder.mFileThumb.setAlpha(1f);
      if (Build.VERSION.SDK_INT >= 16) {
        holder.itemView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_file_item_normal));
      } else {
        holder.itemView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_file_item_normal));
      }
      holder.mFileSelected.setVisibility(View.GONE);
    }

    // The lambda captures this bind's holder, file, item and position, so the menu refers to the
    // item the row was last bound to.
    holder.mMoreOptions.setOnClickListener(view -> showOptionsMenu(holder, file, item, position, view));
  }

  /**
   * Shows a short toast in the theme colour and returns false. As an onLongClick result, false
   * means the press is not consumed.
   */
  private boolean onMoreOptionsLongClick(View view) {
    ToastUtils.showToast(context, ResourceUtils.getString(R.string.file_not_supported), ThemeManager.getInstance().getThemeColor(),
      Toast.LENGTH_SHORT);
    return false;
  }

  private void showOptionsMenu(AllFilesViewHolder holder, File file, FileItem item, int position, View view) {
    PopupMenu popup = new PopupMenu(context, holder.mMoreOptions);
    popup.getMenuInflater().inflate(R.menu.menu_file_item, popup.getMenu());
    popup.show();
    // Only images and videos get this option
    MenuItem mediaItem = popup.getMenu().findItem(R.id.action_open_media);
    if (mediaItem != null) {
      // Only the type strings "image" and "vid" keep the item visible. Any other value, including
      // null, hides it, because StringUtils.equals is null-safe.
      String fileType = FileSizes.getFileType(file);
      if (!StringUtils.equals(fileType, "image") && !StringUtils.equals(fileType, "vid")) {
        mediaItem.setVisible(false);
      } else {
        mediaItem.setVisible(true);
      }
    }
    // selectItem is used without a null check, so menu_file_item must contain action_select_item.
    // Its title flips between select and deselect to match the item's flag.
    MenuItem selectItem = popup.getMenu().findItem(R.id.action_select_item);
    if (item.isSelected()) {
      selectItem.setTitle(ResourceUtils.getString(R.string.action_deselect));
    } else {
      selectItem.setTitle(ResourceUtils.getString(R.string.action_select));
    }
    popup.setOnMenuItemClickListener(new FileMenuItemListener(this, holder, position, file));
  }

  /**
   * Forwarders that let other classes reach the private handlers, taking the adapter as the first
   * argument.
   */
  public static boolean invokeShowLongClickHint(AllFilesSelectionAdapter adapter, View view) {
    return adapter.onMoreOptionsLongClick(view);
  }

  public static boolean invokePopupMenuItemClicked(AllFilesSelectionAdapter adapter, AllFilesViewHolder holder, int position, File file, MenuItem menuItem) {
    return adapter.onOptionsMenuItemClick(holder, position, file, menuItem);
  }

  /**
   * Select toggles the row. Open tries FileSizes.openFile and logs and toasts any failure. Both
   * report the click as handled. Any other id is passed to menuItemListener, if one is set, and
   * then reported as not handled.
   */
  private boolean onOptionsMenuItemClick(AllFilesViewHolder holder, int position, File file, MenuItem menuItem) {
    int itemId = menuItem.getItemId();
    if (itemId == R.id.action_select_item) {
      toggleSelection(holder.itemView, position);
      return true;
    }
    if (itemId == R.id.action_open_media) {
      try {
        FileSizes.openFile(file.getPath(), context, true);
      } catch (Exception e) {
        ErrorHandler.logException(e);
        ToastUtils.showToast(context, ResourceUtils.getString(R.string.file_cannot_open), Toast.LENGTH_SHORT);
      }
      return true;
    }
    if (menuItemListener != null) {
      menuItemListener.onMenuItemAction(menuItem, position);
    }
    return false;
  }


  /**
   * Returns null for any position outside 0 to getItemCount()-1, such as -1 from a holder that has
   * no adapter position.
   */
  public FileItem getItem(int position) {
    if (position < 0 || position >= getItemCount()) return null;
    return items.get(position);
  }

  /**
   * A null list is ignored. Both lists are replaced, then the old selection is cleared.
   */
  public void setItems(List<FileItem> items) {
    // The new list also replaces the filtered view, so it is shown whole until the filter runs
    // again. searchQuery is kept, so the old query is still highlighted.
    if (items != null) {
      this.items = items;
      allItems = items;
      notifyDataSetChanged();
      clearSelection();
    }
  }

  public void setClickListener(OnItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setMenuItemListener(OnMenuItemActionListener menuItemListener) {
    this.menuItemListener = menuItemListener;
  }

  @Override
  public int getItemCount() {
    // Counts the shown list, not allItems, so positions always refer to the filtered rows.
    return items != null ? items.size() : 0;
  }

  @Override
  public Filter getFilter() {
    // Created on first use and reused after that.
    if (fileFilter == null) {
      fileFilter = new FileFilter2();
    }
    return fileFilter;
  }

  @Override
  public void setItemSelected(View v, int position, boolean b) {
    if (position < getItemCount()) {
      FileItem item = getItem(position);
      if (item != null && v != null) {
        ThumbnailView fileThumb = (ThumbnailView) v.findViewById(R.id.file_thumb);
        ThumbnailView selectedIndicator = (ThumbnailView) v.findViewById(R.id.file_selected);
        if (b) {
          item.setSelected(true);
          fileThumb.setAlpha(0.3f);
          if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(ResourceUtils.getDrawable(R.drawable.bg_file_item_selected));
          } else {
            v.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_file_item_selected));
          }
          selectedIndicator.setVisibility(View.VISIBLE);
        } else {
          item.setSelected(false);
          fileThumb.setAlpha(1f);
          if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(ResourceUtils.getDrawable(R.drawable.bg_file_item_normal));
          } else {
            v.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_file_item_normal));
          }
          selectedIndicator.setVisibility(View.GONE);
        }
      }
    }


  }

  /**
   * Read by the holder's long-click handler: while true, long presses do not toggle selection but
   * are still consumed.
   */
  public void setSelectionMode(boolean selectionMode) {
    this.selectionMode = selectionMode;
  }

  public interface OnItemClickListener {
    void onItemClick(int adapterPosition);
  }

  public interface OnMenuItemActionListener {
    void onMenuItemAction(MenuItem menuItem, int position);
  }

  /**
   * Filter runs performFiltering on a worker thread and publishResults on the UI thread. Here only
   * publishResults writes items and searchQuery.
   */
  class FileFilter2 extends android.widget.Filter {
    @Override
    protected FilterResults performFiltering(CharSequence query) {
      FilterResults filterResults = new FilterResults();
      // Example: query "doc" matches "MyDoc.txt" because both are upper-cased, giving "DOC" inside
      // "MYDOC.TXT". Null entries and null names are skipped. An empty or null query returns
      // allItems itself.
      if (query != null && query.length() > 0) {
        ArrayList<FileItem> filteredFileItems = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++)
        {
          String fileName = allItems.get(i) != null ? allItems.get(i).getFileName() : null;
          // case-insensitive match of the file name against the query
          if (fileName != null && fileName.toUpperCase()
            .contains(query.toString().toUpperCase()))
          {
            filteredFileItems.add(allItems.get(i));
          }
        }
        filterResults.count = filteredFileItems.size();
        filterResults.values = filteredFileItems;
      } else {
        // No query: keep the full list
        filterResults.count = allItems.size();
        filterResults.values = allItems;
      }
      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
      items = (ArrayList<FileItem>) filterResults.values;
      // Storing the query lets bindItem colour the same text that was filtered. A cleared query is
      // stored as an empty string, not null.
      searchQuery = charSequence.toString();
      notifyDataSetChanged();
    }
  }


  /**
   * Row views are bound by the generated binding. Row taps, thumbnail taps and long presses each
   * go to a listener object that is given this holder.
   */
  public class AllFilesViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.file_thumb)
    ThumbnailView mFileThumb;
    @BindView(R.id.file_selected)
    ThumbnailView mFileSelected;
    @BindView(R.id.file_name)
    TextView mFileName;
    @BindView(R.id.more_options)
    DeleteButton mMoreOptions;
    @BindView(R.id.file_size)
    TextView mFileSize;


    public AllFilesViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(new AllFilesHolderClickListener(this));
      mFileThumb.setOnClickListener(new AllFilesViewClickListener(this, itemView));
      itemView.setOnLongClickListener(new AllFilesLongClickListener(this));
    }

    /**
     * Static forwarders that let other classes reach the private handlers, taking the holder as
     * the first argument.
     */
    public static void handleClick(AllFilesViewHolder holder, View view) {
      holder.handleClick(view);
    }

    public static void handleThumbClick(AllFilesViewHolder holder, View view, View thumbNav) {
      holder.handleThumbClick(view, thumbNav);
    }

    public static boolean handleLongClick(AllFilesViewHolder holder, View view) {
      return holder.handleLongClick(view);
    }

    // Opens the item unless a selection is in progress, in which case it toggles selection
    private void handleClick(View view) {
      // selectedItems and multiSelect come from SelectableRecyclerAdapter. The adapter position is
      // passed on as is.
      if (selectedItems.size() < 1 && !multiSelect) {
        if (clickListener != null) {
          clickListener.onItemClick(getAdapterPosition());
        }
      } else {
        toggleSelection(view, getAdapterPosition());
      }
    }

    /**
     * A thumbnail tap toggles selection even when nothing is selected yet.
     */
    private void handleThumbClick(View view, View thumbNav) {
      toggleSelection(view, getAdapterPosition());
    }

    /**
     * Returns true in both cases, so the long press is always consumed.
     */
    private boolean handleLongClick(View view) {
      if (!selectionMode) {
        toggleSelection(view, getAdapterPosition());
      }
      return true;
    }

  }
}
