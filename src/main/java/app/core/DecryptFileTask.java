/*
 * Decrypts one encrypted file in the background while a modal progress dialog is shown, then opens
 * the folder preview for the result or shows a snackbar. The constructor builds the dialog and a
 * ProgressTracker that the decryption routine reports to; the tracker sets fileReady and switches
 * the dialog's views. onPreExecute shows the dialog, doInBackground runs decrypt and onPostExecute
 * runs showResult. fileReady, shared by decrypt, the tracker and showResult, decides which ending
 * is taken, and the returned file must also be non-null.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.activities.FolderPreviewActivity;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.io.File;
import java.lang.ref.WeakReference;

import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable;

@SuppressWarnings("WeakerAccess")
public class DecryptFileTask extends AsyncTask<Object, Void, File> {
    private ThemeManager themeManager;
    private EncryptedFileDBModel fileModel;
    private Activity activity;
    private CoordinatorLayout coordinatorLayout;
    ProgressBar progressBar;
    private EncryptedFileContainer fileContainer;
    private EncryptedFile2 encryptedFile;
    @SuppressWarnings("FieldCanBeLocal")
    private ProgressListener progressListener;
    CircularProgressView progressView;
    /**
     * Outcome flag: true when the target already exists or the tracker reported completion, false
     * after a reported error; showResult opens the preview only when it is true.
     */
    boolean fileReady;
    MaterialDialog dialog;
    TextView statusText;

    @Override
    protected File doInBackground(final Object[] params) {
        return this.decrypt(params);
    }

    @Override
    protected void onPostExecute(final File file) {
        this.showResult(file);
    }

    public DecryptFileTask(final WeakReference<Activity> activityWeakReference,
                           final WeakReference<CoordinatorLayout> coordinatorLayoutWeakReference,
                           final EncryptedFileContainer encryptedFileContainer) {

        // The tracker keeps a reference to this task so it can set fileReady and update
        // progressView, progressBar and statusText, which is why those fields are package-visible.
        this.progressListener = (ProgressListener) new ProgressTracker(this);
        this.fileContainer = encryptedFileContainer;
        this.themeManager = ThemeManager.getInstance();
        // Either reference may be null or cleared, leaving activity or coordinatorLayout null;
        // showResult checks the activity before starting the preview.
        if (activityWeakReference != null) {
            this.activity = (Activity) activityWeakReference.get();
        }
        if (coordinatorLayoutWeakReference != null) {
            this.coordinatorLayout = (CoordinatorLayout) coordinatorLayoutWeakReference.get();
        }
        if (this.fileContainer != null) {
            this.fileModel = this.fileContainer.getEncryptedFileDBModel();
            this.encryptedFile = this.fileContainer.getEncryptedFile();
        }
        // The dialog cannot be cancelled by the user, so it stays up until showResult dismisses
        // it.
        this.dialog = new MaterialDialog.Builder(this.activity).customView(R.layout.dialog_decrypt_file_progress, false).cancelable(false).build();
        if (this.dialog.getCustomView() != null) {
            this.statusText = (TextView) this.dialog.getCustomView().findViewById(R.id.progress_status);
            this.progressView = (CircularProgressView) this.dialog.getCustomView().findViewById(R.id.progress_circular);
            this.progressBar = (ProgressBar) this.dialog.getCustomView().findViewById(R.id.progress_horizontal);
            // The horizontal bar gets an indeterminate drawable because it is shown only in the
            // final phase, when ProgressTracker.showFinishing hides the percentage view.
            this.progressBar.setIndeterminateDrawable((android.graphics.drawable.Drawable) new IndeterminateHorizontalProgressDrawable(this.activity));
            if (this.progressView != null) {
                this.progressView.setReachedBarColor(this.themeManager.getPrimaryColor());
                this.progressView.setProgressTextColor(this.themeManager.getPrimaryColor());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Starts in determinate mode: the percentage view is shown and the bar is hidden.
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.progressView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.dialog.show();
        }
    }

    protected File decrypt(final Object... params) {
        File targetFile = null;
        // With no media directory the method returns null and nothing is decrypted.
        final File mediaDir = ExternalStorage.createMediaDir();
        if (mediaDir != null) {
            // The output path is the media directory joined with the original file name; that same
            // name is looked up in the archive and given to the moved result.
            targetFile = new File(mediaDir + File.separator + this.fileModel.getOriginalFileNameInternational());
            // An existing output is reused: nothing is decrypted, and fileReady is set so the
            // preview opens at once.
            if (targetFile.exists()) {
                this.fileReady = true;
            } else if (this.encryptedFile != null) {
                File file = null;
                // Exceptions from findZipFile are logged. The result then depends on fileReady
                // as set by the progress callbacks.
                try {
                    file = this.encryptedFile.findZipFile(this.fileModel.getOriginalFileNameInternational(), this.progressListener);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
                // The decrypted archive is used only if it landed directly in the media directory.
                // Its folder is put back there under the original name (FolderArchiveExtractor.moveFile).
                if (file != null && file.getParentFile().equals(mediaDir)) {
                    final File file2 = new File(mediaDir, file.getName());
                    FolderArchiveExtractor.moveFile(file2.getAbsolutePath(), targetFile.getParent(), this.fileModel.getOriginalFileNameInternational());
                    FileOps.scanFile(file2, AndrognitoApplication.getAppContext());
                }
            } else {
                // Without an encrypted file there is nothing to decrypt; the null result sends
                // showResult to the snackbar branch.
                targetFile = null;
            }
        }
        return targetFile;
    }

    protected void showResult(final File file) {
        super.onPostExecute(file);
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // Both checks are needed: file is null when the media directory or encrypted file is
            // missing, and fileReady is false after an error or when no completion was reported.
            if (this.fileReady && file != null) {
                if (this.activity != null) {
                    this.activity.startActivity(FolderPreviewActivity.newIntent(this.activity, file.getAbsolutePath()));
                }
            } else {
                // Shown after a 500 ms delay, using the decrypt_success string and the dialog
                // header color.
                NoticeHelper.showSnackbarDelayed(this.coordinatorLayout, ResourceUtils.getString(R.string.decrypt_success), ResourceUtils.getColor(R.color.dialog_header), 0, null, 500L);
            }
        } catch (Exception exception) {
            // Any exception while dismissing or launching is logged and ends in the same snackbar
            // as the other branch.
            ErrorLogger.log(exception);
            NoticeHelper.showSnackbarDelayed(this.coordinatorLayout, ResourceUtils.getString(R.string.decrypt_success), ResourceUtils.getColor(R.color.dialog_header), 0, null, 500L);
        }
    }
}
