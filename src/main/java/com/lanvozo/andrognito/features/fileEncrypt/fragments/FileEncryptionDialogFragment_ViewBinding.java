/*
 * Binds the views of FileEncryptionDialogFragment's layout into the fragment's fields and connects
 * two buttons to fragment methods, then undoes both in unbind. The constructor looks up each view
 * under source by resource id through ViewFinder and assigns the typed result straight into the
 * matching field. For the vault and close buttons it also keeps the raw View privately, because
 * unbind needs it to detach the click listeners. unbind can run only once per instance: it clears
 * target before anything else, so a second call throws.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.CircularProgressView;
import app.core.DebouncedClickListener;
import app.core.ScalingFloatingActionButton;
import app.core.ViewFinder;

public class FileEncryptionDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills. It is set in the constructor and nulled by unbind,
     * which relies on that null to reject a repeated call.
     */
    private FileEncryptionDialogFragment target;

    /**
     * These are the raw button views that carry the listeners set in the constructor. They are
     * kept only so unbind can remove those listeners again.
     */
    private View closeDialogView;
    private View addToVaultView;

    @UiThread
    public FileEncryptionDialogFragment_ViewBinding(final FileEncryptionDialogFragment fragment, View source) {
        target = fragment;

        fragment.mFilesRecycler = ViewFinder.findRequiredViewAsType(source, R.id.files, "field 'mFilesRecycler'", RecyclerView.class);
        fragment.mFilesCompletedRecycler = ViewFinder.findRequiredViewAsType(source, R.id.files_completed, "field 'mFilesCompletedRecycler'", RecyclerView.class);
        fragment.mFileSize = ViewFinder.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
        fragment.mFileCount = ViewFinder.findRequiredViewAsType(source, R.id.file_count, "field 'mFileCount'", TextView.class);
        fragment.mSelectionView = ViewFinder.findRequiredViewAsType(source, R.id.selection_view, "field 'mSelectionView'", LinearLayout.class);
        fragment.mStatusContainer = ViewFinder.findRequiredViewAsType(source, R.id.status_container, "field 'mStatusContainer'", LinearLayout.class);
        fragment.mProgressView = ViewFinder.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", LinearLayout.class);
        fragment.mProgressViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.progress_container, "field 'mProgressViewContainer'", LinearLayout.class);
        fragment.mTotalProgress = ViewFinder.findRequiredViewAsType(source, R.id.total_progress, "field 'mTotalProgress'", TextView.class);
        fragment.mFileEncCount = ViewFinder.findRequiredViewAsType(source, R.id.file_count_encrypted, "field 'mFileEncCount'", TextView.class);
        fragment.mFileName = ViewFinder.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
        fragment.mIndividualProgress = ViewFinder.findRequiredViewAsType(source, R.id.individual_progress, "field 'mIndividualProgress'", CircularProgressView.class);
        fragment.mIndividualProgressFolder = ViewFinder.findRequiredViewAsType(source, R.id.individual_progress_folder, "field 'mIndividualProgressFolder'", ProgressBar.class);

        View view;
        // The button is fetched untyped first because one View serves two roles: it is cast into
        // mAddToVault and also kept in addToVaultView for listener removal.
        view = ViewFinder.findRequiredView(source, R.id.add_to_vault_fab, "field 'mAddToVault' and method 'addToVault'");
        fragment.mAddToVault = ViewFinder.castView(view, R.id.add_to_vault_fab, "field 'mAddToVault'", ScalingFloatingActionButton.class);
        addToVaultView = view;
        // Each onDebouncedClick on this button calls fragment.addToVault(). The listener holds the
        // fragment reference until unbind sets it to null.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                fragment.addToVault();
            }
        });

        fragment.mCompletionIcon = ViewFinder.findRequiredViewAsType(source, R.id.result_icon, "field 'mCompletionIcon'", ImageView.class);
        fragment.mCompletionStatus = ViewFinder.findRequiredViewAsType(source, R.id.result_status, "field 'mCompletionStatus'", TextView.class);
        fragment.mCompletionStatusTime = ViewFinder.findRequiredViewAsType(source, R.id.result_time_elapsed, "field 'mCompletionStatusTime'", TextView.class);
        fragment.mCompletionView = ViewFinder.findRequiredViewAsType(source, R.id.completion_view, "field 'mCompletionView'", LinearLayout.class);

        // The local view is reused for the close button, which goes through the same fetch, cast,
        // keep and listen steps but calls onClose.
        view = ViewFinder.findRequiredView(source, R.id.close_fab, "field 'mCloseDialog' and method 'onClose'");
        fragment.mCloseDialog = ViewFinder.castView(view, R.id.close_fab, "field 'mCloseDialog'", ScalingFloatingActionButton.class);
        closeDialogView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                fragment.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copy target to a local and null the field before any other work. A second unbind then
        // sees null and throws IllegalStateException instead of clearing twice.
        FileEncryptionDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilesRecycler = null;
        target.mFilesCompletedRecycler = null;
        target.mFileSize = null;
        target.mFileCount = null;
        target.mSelectionView = null;
        target.mStatusContainer = null;
        target.mProgressView = null;
        target.mProgressViewContainer = null;
        target.mTotalProgress = null;
        target.mFileEncCount = null;
        target.mFileName = null;
        target.mIndividualProgress = null;
        target.mIndividualProgressFolder = null;
        target.mAddToVault = null;
        target.mCompletionIcon = null;
        target.mCompletionStatus = null;
        target.mCompletionStatusTime = null;
        target.mCompletionView = null;
        target.mCloseDialog = null;

        // Setting each listener to null drops the view's reference to the anonymous listener and,
        // through it, to the fragment.
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
        addToVaultView.setOnClickListener(null);
        addToVaultView = null;
    }
}
