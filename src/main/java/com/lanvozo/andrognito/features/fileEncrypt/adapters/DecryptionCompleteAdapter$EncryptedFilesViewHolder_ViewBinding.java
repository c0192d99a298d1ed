/*
 * Binds an EncryptedFilesViewHolder to the five views of one file row: the thumbnail, the file
 * name, the size or status text, the storage-location button and the transfer progress bar. The
 * constructor finds each view by its layout ID and view class through ViewFinder and writes it
 * into the holder's field of the same name. unbind clears the target first and then nulls all five
 * fields, so the holder can no longer touch the row's views. A second unbind call throws
 * IllegalStateException, because target is already null by then.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.core.DeleteButton;
import app.core.ThumbnailView;
import app.core.ViewFinder;

public class DecryptionCompleteAdapter$EncryptedFilesViewHolder_ViewBinding implements Unbinder {
    private DecryptionCompleteAdapter.EncryptedFilesViewHolder target;

    @UiThread
    public DecryptionCompleteAdapter$EncryptedFilesViewHolder_ViewBinding(
            DecryptionCompleteAdapter.EncryptedFilesViewHolder target, View source) {
        this.target = target;

        target.mFileThumb = ViewFinder.find(source, R.id.view_main_thumb_imageview, "field 'mFileThumb'", ThumbnailView.class);
        target.mFileName = ViewFinder.find(source, R.id.text_main_filename, "field 'mFileName'", TextView.class);
        target.mFileSize = ViewFinder.find(source, R.id.view_encrypted_file_size, "field 'mFileSize'", TextView.class);
        target.mStorageLocation = ViewFinder.find(source, R.id.view_encrypted_storage_location, "field 'mStorageLocation'", DeleteButton.class);
        target.mTransferProgress = ViewFinder.find(source, R.id.view_encrypted_transfer_progress, "field 'mTransferProgress'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        DecryptionCompleteAdapter.EncryptedFilesViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mFileThumb = null;
        target.mFileName = null;
        target.mFileSize = null;
        target.mStorageLocation = null;
        target.mTransferProgress = null;
    }
}
