/*
 * Shows a read-only result list for a finished cart. Each row gets a file name, a status text and
 * colour, and a status icon, chosen from a Boolean flag in a map. The constructor copies the map's
 * keys into a list, and that list fixes the row order. The map itself is kept so that each row's
 * flag can be looked up at bind time. The rows offer no delete action.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.ThumbnailView;
import app.core.DeleteButton;
import app.core.ResourceUtils;

public class EncryptedFilesCartCompleteAdapter extends RecyclerView.Adapter<EncryptedFilesCartCompleteAdapter.EncryptedFilesViewHolder> {

  private Context context;
  private List<FileItem> items;
  private Map<FileItem, Boolean> selections;

  /**
   * Row order follows the map's key iteration order and is fixed here. Entries added to the map
   * later get no row.
   */
  public EncryptedFilesCartCompleteAdapter(Context context, Map<FileItem, Boolean> selections) {
    this.context = context;
    this.selections = selections;
    this.items = new ArrayList<>();
    for (FileItem fileItem: selections.keySet()) {
      this.items.add(fileItem);
    }
  }

  @Override
  public EncryptedFilesCartCompleteAdapter.EncryptedFilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_file, parent, false);
    return new EncryptedFilesViewHolder(v);
  }

  @Override
  public void onBindViewHolder(EncryptedFilesCartCompleteAdapter.EncryptedFilesViewHolder holder, int position) {
    FileItem item = getItem(position);
    Boolean isDecrypted = selections.get(item);
    if (holder != null && item != null) {
      File file = item.getFile();
      if (file != null) {
        holder.mFileName.setText(file.getName());
        // A missing or null flag counts as false and takes the second branch.
        if (isDecrypted != null && isDecrypted) {
          holder.mFileSize.setText(ResourceUtils.getString(R.string.status_failed));
          holder.mFileSize.setTextColor(ResourceUtils.getColor(R.color.white_pure));
          holder.mFileThumb.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_status_done));
        } else {
          holder.mFileSize.setText(ResourceUtils.getString(R.string.status_decrypted));
          holder.mFileSize.setTextColor(ResourceUtils.getColor(R.color.error_snackbar));
          holder.mFileThumb.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_status_failed));
        }
        // INVISIBLE rather than GONE keeps the button's space, so these rows keep the same layout
        // as the editable cart, which shares item_cart_file.
        holder.mDeleteItem.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  /**
   * Out-of-range positions return null instead of throwing. With three items, position 3 or -1
   * returns null, and onBindViewHolder then leaves that row untouched.
   */
  public FileItem getItem(int position) {
    if (position >= 0 && position < getItemCount()) {
      FileItem fileItem = items.get(position);
      return fileItem;
    }
    return null;
  }

  public class EncryptedFilesViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.file_thumb)ThumbnailView mFileThumb;
    @BindView(R.id.file_name)TextView mFileName;
    @BindView(R.id.file_size)TextView mFileSize;
    @BindView(R.id.delete_item)DeleteButton mDeleteItem;
    public EncryptedFilesViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }
}
