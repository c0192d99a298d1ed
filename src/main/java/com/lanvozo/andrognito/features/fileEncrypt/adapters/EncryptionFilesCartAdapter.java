/*
 * Lists the files queued in a cart, one row per FileItem, showing the file name, its size or a
 * pending status, and a type icon. The list is kept by reference, so the caller owns it and must
 * notify the adapter after changing it. A tap on a row's delete button reports that row's position
 * to a DeleteListener. The adapter does not remove the item itself; that is left to the listener.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.content.Context;
import android.os.Build;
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
import java.util.List;

import app.core.ThumbnailView;
import app.core.DeleteButton;
import app.core.FileSizes;
import app.core.ResourceUtils;

public class EncryptionFilesCartAdapter extends RecyclerView.Adapter<EncryptionFilesCartAdapter.EncryptedFilesViewHolder> {

    private List<FileItem> items;
    private DeleteListener listener;

    private Context context;

    public EncryptionFilesCartAdapter(Context context, List<FileItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public EncryptionFilesCartAdapter.EncryptedFilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_file, parent, false);;
        return new EncryptedFilesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EncryptionFilesCartAdapter.EncryptedFilesViewHolder holder, int position) {
        FileItem item = getItem(position);
        if (holder != null && item != null) {
            File file = item.getFile();
            if (file != null) {
                holder.mFileName.setText(file.getName());
                // Writable items show their size in white. All other items show the pending status
                // in the error colour.
                if (item.isWritable()) {
                    holder.mFileSize.setText(item.getSize());
                    holder.mFileSize.setTextColor(ResourceUtils.getColor(R.color.white_pure));
                } else {
                    holder.mFileSize.setText(ResourceUtils.getString(R.string.status_pending));
                    holder.mFileSize.setTextColor(ResourceUtils.getColor(R.color.error_snackbar));
                }
                // The icon is loaded with the context given to the constructor, not the parent's
                // context.
                FileSizes.loadFileIcon(context, file, item.getType(), holder.mFileThumb);
                // setForegroundResource is called only on API 21 and later, where ripple drawables
                // exist. Older devices keep the default foreground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) holder.mDeleteItem.setForegroundResource(R.drawable.ripple_foreground);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null for positions outside the list, such as RecyclerView.NO_POSITION (-1), so
     * binding a stale position does nothing.
     */
    public FileItem getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            FileItem fileItem = items.get(position);
            return fileItem;
        }
        return null;
    }

    public void setListener(EncryptionFilesCartAdapter.DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void onDelete(int position);
    }

    public class EncryptedFilesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.file_thumb)ThumbnailView mFileThumb;
        @BindView(R.id.file_name)TextView mFileName;
        @BindView(R.id.file_size)TextView mFileSize;
        @BindView(R.id.delete_item)DeleteButton mDeleteItem;
        public EncryptedFilesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder, not once per bind, so it reads the row's
            // position at click time.
            mDeleteItem.setOnClickListener(this::onDeleteClick);
        }

        public void onDeleteClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed, and that
            // value is passed on unchecked. A null listener drops the click.
            if (listener != null) listener.onDelete(getAdapterPosition());
        }
    }
}
