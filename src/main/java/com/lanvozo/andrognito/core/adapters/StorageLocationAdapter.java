/*
 * Shows storage locations, each held in a TransferProgress entry, as RecyclerView rows with an
 * icon, a title, a free-space subtitle and a percentage ring. onBindViewHolder chooses the icon
 * from the entry's title, which holds either a path or the marker "add_storage". The marker row
 * hides the subtitle and ring and shows a fixed "add new storage" label. A click reports the
 * adapter position to the ItemClickListener passed to the constructor, and item ids are simply
 * positions.
 */
package com.lanvozo.andrognito.core.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.FileItemDetailsAdapter;

import java.util.Collections;
import java.util.List;

import app.core.CircularProgressView;
import app.core.ResourceUtils;
import app.core.ThemeManager;
import app.core.TransferProgress;

public class StorageLocationAdapter extends RecyclerView.Adapter<StorageLocationAdapter.StorageLocationHolder> {

    /**
     * The constructor replaces this empty default with its argument, which may be null;
     * getItemCount treats null as zero rows.
     */
    private List<TransferProgress> locations = Collections.emptyList();
    private ThemeManager colors;
    private FileItemDetailsAdapter.ItemClickListener listener;

    public StorageLocationAdapter(List<TransferProgress> list, FileItemDetailsAdapter.ItemClickListener listener) {
        locations = list;
        this.listener = listener;
        colors = ThemeManager.getInstance();
    }

    @Override
    public StorageLocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_storage, parent, false);
        return new StorageLocationHolder(view);
    }

    @Override
    public void onBindViewHolder(StorageLocationHolder holder, int position) {
        // There is no range check here because RecyclerView binds only positions below
        // getItemCount. A null entry skips every update.
        TransferProgress progress = locations.get(position);
        if (progress != null) {
            // The getters split by role: getTitle holds the path that picks the icon, getSubtitle
            // the name shown as the title, and getSummary the free-space text.
            String pathName = progress.getSubtitle();
            String pathFreeSpace = progress.getSummary();
            String pathLocation = progress.getTitle();

            if (pathLocation != null) {
                // Matches are exact strings. For example, "/storage/emulated/0" gets the phone
                // icon, while an unlisted path such as "/mnt/other" falls to default and gets the
                // same SD card icon as "/storage/sdcard1".
                switch (pathLocation) {
                case "/":
                    holder.mStorageIcon.setImageResource(R.drawable.ic_storage_device);
                    break;
                case "/storage/emulated/legacy":
                case "/storage/emulated/0":
                    holder.mStorageIcon.setImageResource(R.drawable.baseline_smartphone_24);
                    break;
                case "/storage/sdcard1":
                    holder.mStorageIcon.setImageResource(R.drawable.baseline_sd_storage_24);
                    break;
                case "add_storage":
                    holder.mStorageIcon.setImageResource(R.drawable.baseline_create_new_folder_24);
                    break;
                case "/mnt/sdcard/usbStorage":
                case "/mnt/sdcard/usb_storage":
                    holder.mStorageIcon.setImageResource(R.drawable.baseline_usb_24);
                    break;
                default:
                    holder.mStorageIcon.setImageResource(R.drawable.baseline_sd_storage_24);
                    break;
                }

                holder.mStorageIcon.setColorFilter(ResourceUtils.getColor(R.color.md_black_1000));
                if (pathLocation.equals("add_storage")) {
                    holder.mPathSubtitle.setVisibility(View.GONE);
                    holder.mStorageProgress.setVisibility(View.GONE);
                    if (pathName != null) {
                        // The label is set only when getSubtitle is non-null.
                        holder.mPathTitle.setText(ResourceUtils.getString(R.string.add_new_storage));
                    }
                } else {
                    // Visibility is restored here because a recycled holder may last have shown
                    // the add-storage row, which hid these views.
                    holder.mPathSubtitle.setVisibility(View.VISIBLE);
                    holder.mStorageProgress.setVisibility(View.VISIBLE);
                    holder.mStorageProgress.setProgressTextColor(colors.getAccentColor());
                    holder.mStorageProgress.setReachedBarColor(colors.getAccentColor());
                    holder.mStorageProgress.setMax(100);
                    // Values at or below zero show 0. Positive values are cast to int and drawn
                    // against a maximum of 100.
                    if (progress.getPercent() > 0) {
                        holder.mStorageProgress.setProgress((int)progress.getPercent());
                    } else {
                        holder.mStorageProgress.setProgress(0);
                    }
                    if (pathName != null) {
                        holder.mPathTitle.setText(pathName);
                    }
                }
            }

            // This runs even when the title is null, so every bound row gets subtitle text, which
            // is empty when there is no summary. The add-storage row gets it too, but the subtitle
            // stays hidden.
            if (pathFreeSpace == null) {
                pathFreeSpace = "";
            }
            holder.mPathSubtitle.setText(pathFreeSpace);
        }
    }

    @Override
    public int getItemCount() {
        return (locations != null) ? locations.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows shift.
        return position;
    }

    public class StorageLocationHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pathTitle)
        TextView mPathTitle;
        @BindView(R.id.pathSubtitle)
        TextView mPathSubtitle;
        @BindView(R.id.storageIcon)
        ImageView mStorageIcon;
        @BindView(R.id.storageProgress)
        CircularProgressView mStorageProgress;

        public StorageLocationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> handleClick(v));
        }

        public void handleClick(View view) {
            if (listener != null) {
                // Only the position is reported; this adapter does not redraw the row.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
