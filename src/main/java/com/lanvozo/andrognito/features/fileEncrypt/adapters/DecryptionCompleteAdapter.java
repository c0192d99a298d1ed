/*
 * Lists the outcome of decrypting a batch of files, one row per file, and lets the user open the
 * folder that a decrypted file was written to. The constructor copies the keys of the given result
 * map into a list that fixes the row order. The map itself is kept and read on each bind to find
 * that file's FileDecryptionResult. Binding chooses the thumbnail, status text and colour, and
 * whether the progress bar or the folder button shows, from the success flag and the transfer
 * status string. setDecryptionResult replaces one file's result and redraws only that row, and the
 * folder button reaches openDecryptionPath through the static handleStorageClick.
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
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileDecryptionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.core.DecryptionResultClickListener;
import app.core.DeleteButton;
import app.core.FileSizes;
import app.core.ResourceUtils;
import app.core.ThumbnailView;

import org.apache.commons.lang3.StringUtils;

public class DecryptionCompleteAdapter extends RecyclerView.Adapter {


    /**
     * Kept by reference, not copied, so results written by setDecryptionResult land in the
     * caller's map object as well.
     */
    private Map<EncryptedFileDBModel, FileDecryptionResult> decryptionResults;
    /**
     * Row order is the map's key iteration order at construction. Keys are not read again later,
     * so files added to the map afterwards get no row.
     */
    private List<EncryptedFileDBModel> files;
    private Context context;

    public DecryptionCompleteAdapter(Context context, Map<EncryptedFileDBModel, FileDecryptionResult> decryptionResults) {
        this.context = context;
        this.decryptionResults = decryptionResults;
        this.files = new ArrayList<>();
        for (EncryptedFileDBModel fileDBModel : decryptionResults.keySet()) {
            files.add(fileDBModel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEncryptedFilesViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEncryptedFilesViewHolder((EncryptedFilesViewHolder) holder, position);
    }

    public EncryptedFilesViewHolder createEncryptedFilesViewHolder(ViewGroup parent, int viewType) {
        EncryptedFilesViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_encrypted_file, parent, false);
        viewHolder = new EncryptedFilesViewHolder(view);
        return viewHolder;
    }

    public void bindEncryptedFilesViewHolder(EncryptedFilesViewHolder holder, int position) {
        EncryptedFileDBModel fileModel = getFileModel(position);
        FileDecryptionResult decryptionResult =  decryptionResults.get(fileModel);

        if (holder != null && fileModel != null) {

            // Bind data to views
            holder.mFileName.setText(fileModel.getOriginalFileNameInternational());
            holder.mStorageLocation.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_folder_open_white_24px));
            // setForegroundResource is called only on Lollipop (API 21) and later; on older
            // devices the button has no foreground set here.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                holder.mStorageLocation.setForegroundResource(R.drawable.selection_view_background_complement);
            }

            // Check decryption and transfer status
            boolean decryptionStatus = decryptionResult.isIsDecryptionSuccessful();
            String decryptionError = decryptionResult.getTransferStatus();
            // Example: a successful decryption with status "transfer_started" shows the saving
            // text, with the progress bar in place of the folder button. Once the status becomes
            // "transfer_success", the bar hides and the folder button returns with the tap-to-view
            // text.
            if (decryptionStatus) {

                // Decryption succeeded
                if (StringUtils.equals(decryptionError,"transfer_started")) {
                    //Transfer in progress
                    holder.mFileThumb.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_transfer_completed));
                    holder.mFileSize.setText(ResourceUtils.getString(R.string.common_saving_text));
                    holder.mFileSize.setTextColor(ResourceUtils.getColor(R.color.colorGreyLight));
                    holder.mStorageLocation.setVisibility(View.GONE);
                    holder.mTransferProgress.setVisibility(View.VISIBLE);

                } else if(StringUtils.equals(decryptionError, "transfer_success")) {
                    // Transfer success
                    holder.mFileThumb.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_transfer_successful_blue));
                    holder.mFileSize.setText(ResourceUtils.getString(R.string.common_tap_to_view));
                    holder.mFileSize.setTextColor(ResourceUtils.getColor(R.color.colorGreyLight));
                    holder.mTransferProgress.setVisibility(View.GONE);
                    holder.mStorageLocation.setVisibility(View.VISIBLE);
                } else {
                    // Any other transfer status
                    holder.mFileThumb.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_transfer_successful_blue));
                    holder.mFileSize.setText(ResourceUtils.getString(R.string.common_tap_decrypt_file));
                    holder.mFileSize.setTextColor(ResourceUtils.getColor(R.color.colorGreyLightSoft));
                    holder.mTransferProgress.setVisibility(View.GONE);
                    holder.mStorageLocation.setVisibility(View.VISIBLE);
                }
            } else {
                // Decryption failed
                holder.mFileThumb.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_transfer_failed_red));
                holder.mFileSize.setText(ResourceUtils.getString(R.string.common_transfer_failed_tap_retry));
                holder.mFileSize.setTextColor(ResourceUtils.getColor(R.color.colorRedLight));
                holder.mTransferProgress.setVisibility(View.GONE);
                holder.mStorageLocation.setVisibility(View.GONE);
            }

            // The click listener is replaced on every bind. This way it carries the result for the
            // file now in this row, not one from an earlier bind of a recycled holder.
            holder.mStorageLocation.setOnClickListener(new DecryptionResultClickListener(this,decryptionResult));
        }
    }

     /**
      * Opens the folder at the result's decryption path through FileSizes.openFolder; the clicked
      * view is not used.
      */
     private void openDecryptionPath(FileDecryptionResult decryptionResult, View view) {
        FileSizes.openFolder(context, decryptionResult.getDecryptionPath());
     }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    /**
     * Stores the new result in the shared map under the file at that position. notifyItemChanged
     * then rebinds only that row, so its status text and icons follow the new result.
     */
    public void setDecryptionResult(int position, FileDecryptionResult decryptionResult) {
        if (decryptionResults != null) {
            EncryptedFileDBModel fileDBModel = getFileModel(position);
            decryptionResults.put(fileDBModel, decryptionResult);
            this.notifyItemChanged(position);
        }
    }

    public EncryptedFileDBModel getFileModel(int position) {
        // Returns null instead of throwing when the position lies outside 0..count-1.
        return position < getItemCount() && position >= 0 ? files.get(position) : null;
    }

    public class EncryptedFilesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_main_thumb_imageview)
        ThumbnailView mFileThumb;
        @BindView(R.id.text_main_filename)
        TextView mFileName;
        @BindView(R.id.view_encrypted_file_size)
        TextView mFileSize;
        @BindView(R.id.view_encrypted_storage_location)
        DeleteButton mStorageLocation;
        @BindView(R.id.view_encrypted_transfer_progress)
        MaterialProgressBar mTransferProgress;


        public EncryptedFilesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Static entry point that passes a folder-button click through to the given adapter's private
     * openDecryptionPath.
     */
    public static void handleStorageClick(DecryptionCompleteAdapter adapter, FileDecryptionResult decryptionResult, View view) {
        adapter.openDecryptionPath(decryptionResult,view);
    }
}
