/*
 * Decrypts a set of encrypted items into the media directory on a worker thread, then shares the
 * resulting plain files or shows an error snackbar when none were produced. The constructor keeps
 * the activity and snackbar layout from weak references. It collects the containers that have a
 * backing file for byte totals, and builds a non-cancelable progress dialog whose message view and
 * two circular bars are looked up once. doInBackground walks the containers through buildFileList,
 * which picks decryptDirectory or decryptToFile per item and gives each a progress listener that
 * sets the dialog bars from the main looper. onPostExecute then runs showResult.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.widget.TextView;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The result is the list of exported paths, or null when the media directory or the container list
 * is missing.
 */
public class DecryptExportTask extends AsyncTask<Object, Object, List<File>> {

    /**
     * Holds only containers whose encrypted file and its File are non-null; supplies the byte
     * total for the overall bar and the item count shown in messages.
     */
    private List<EncryptedFile2> files;
    private AlertDialogBuilder progressDialog;
    private TextView messageView;
    private Activity activity;
    private CoordinatorLayout snackbarLayout;
    /**
     * Overall bar across all items; package-private so the progress listeners can set it directly.
     */
    CircularProgressView progressBar;
    /**
     * Per-item bar, scaled to the size reported for the current item.
     */
    CircularProgressView secondProgressBar;

    public DecryptExportTask(WeakReference<Activity> activityWR, WeakReference<CoordinatorLayout> layout, List<EncryptedFileContainer> containers) {
        this.containers = containers;
        // Either reference may be null or already cleared, which leaves activity or snackbarLayout
        // null.
        if (activityWR != null) {
            activity = activityWR.get();
        }
        if (layout != null) {
            snackbarLayout = layout.get();
        }
        this.files = new ArrayList<>();
        if (this.containers != null) {
            for (EncryptedFileContainer container : this.containers) {
                if (container.getEncryptedFile() != null && container.getEncryptedFile().getFile() != null) {
                    this.files.add(container.getEncryptedFile());
                }
            }
        }
        // cancelable(false) keeps the dialog up until showResult dismisses it.
        progressDialog = new AlertDialogBuilder.Builder(activity).customView(R.layout.dialog_decrypt_progress, false)
                .cancelable(false).build();
        // If the dialog has no custom view, the three views stay null; the listeners check both
        // bars for null before using them.
        if (progressDialog.getCustomView() != null) {
            this.messageView = (TextView) progressDialog.getCustomView().findViewById(R.id.decrypting_message);
            this.progressBar = (CircularProgressView) progressDialog.getCustomView().findViewById(R.id.decrypt_progress_bar);
            this.secondProgressBar = (CircularProgressView) progressDialog.getCustomView().findViewById(R.id.decrypt_progress_bar2);
        }

    }

    /**
     * The full input list; buildFileList walks this rather than files, skipping null entries and
     * items with missing parts.
     */
    private List<EncryptedFileContainer> containers;

    @Override
    protected List<File> doInBackground(Object... params) {
        // Runs on a worker thread, so every UI change from this path is posted to the main looper.
        return buildFileList(params);
    }

    @Override
    protected void onPostExecute(List<File> files) {
        showResult(files);
    }

    /**
     * doneFileBytes grows by each item's encrypted size, so it is the next item's offset within
     * totalFileBytes: with encrypted sizes 300 and 700, the second item starts at sliceStart 300
     * of a 1000-byte total.
     */
    protected List<File> buildFileList(Object... params) {
        List<File> items = new ArrayList<>();
        File mediaPath = FileSizes.createMediaDir();
        if (mediaPath == null) {
            return null;
        }
        long totalFileBytes = 0;

        for (int i = 0; i < files.size(); i++) {
            // Sum of encrypted input sizes, the range for the overall bar.
            totalFileBytes += files.get(i).getFile().length();
        }

        int fileCount = files.size();
        long doneFileBytes = 0;
        if (containers == null) {
            return null;
        }
        int index = 1;
        for (EncryptedFileContainer container : containers) {
            if (container != null) {
                EncryptedFile2 encryptedFile = container.getEncryptedFile();
                EncryptedFileDBModel encrypted = container.getEncryptedFileDBModel();
                // Items whose encrypted file is absent on disk are skipped and do not advance
                // index.
                if (encryptedFile != null && encrypted != null && encryptedFile.getFile() != null && encryptedFile.getFile().exists()) {
                    File file = new File(mediaPath, encrypted.getOriginalFileNameInternational());
                    File archiveFile = new File(mediaPath, encrypted.getOriginalFileNameInternational() + ".zip");
                    // Already exported files are reused instead of being decrypted again
                    if (StringUtils.equals(encrypted.getFileType(), "dir") && archiveFile.exists()) {
                        // Counted even when reused so the offsets of later items stay right.
                        doneFileBytes += FileSizes.getSize(encryptedFile.getFile());
                    } else if (StringUtils.equals(encrypted.getFileType(), "dir") || !file.exists()) {
                        // Directories without an existing archive always go through
                        // decryptDirectory; plain files only when their output does not exist yet.
                        if (StringUtils.equals(encrypted.getFileType(), "dir")) {
                            file = decryptDirectory(container, index, fileCount, doneFileBytes, totalFileBytes);
                            // Added only after the call, so the listener received the offset from
                            // before this item.
                            doneFileBytes += FileSizes.getSize(encryptedFile.getFile());
                            if (file != null && file.getParentFile().equals(mediaPath)) {
                                file = new File(mediaPath, file.getName());
                            }
                        } else {
                            // A null result leaves this item out of items.
                            file = decryptToFile(container, index, fileCount, doneFileBytes, totalFileBytes);
                            doneFileBytes += FileSizes.getSize(encryptedFile.getFile());
                            if (file != null && file.getParentFile().equals(mediaPath)) {
                                file = new File(mediaPath, file.getName());
                            }
                        }
                    } else {
                        // An existing plain file is reused without decrypting, but its bytes still
                        // advance the offset.
                        doneFileBytes += FileSizes.getSize(encryptedFile.getFile());
                    }
                    // index counts only processed items and gives the 1-based position shown in
                    // the dialog.
                    index++;
                    // A directory is listed by its archive path unless decryptDirectory returned
                    // null.
                    if (StringUtils.equals(encrypted.getFileType(), "dir") && file != null) {
                        items.add(archiveFile);
                    } else if (file != null) {
                        items.add(file);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Runs on the main thread. A null or empty list shows the decrypt failure; an exception while
     * sharing is logged and shown as a share warning; the outer catch covers a failure while
     * dismissing the dialog.
     */
    protected void showResult(List<File> files) {
        super.onPostExecute(files);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                if (files != null && files.size() > 0) {
                    // Uses the application context because activity may be null here.
                    FileSizes.shareFiles(AndrognitoApplication.getAppContext(), files);
                } else {
                    ToastUtils.showSnackbarDelayed(snackbarLayout, ResourceUtils.getString(R.string.failed_to_decrypt),
                            ResourceUtils.getColor(R.color.colorError), 0, null, 500L);
                }
            } catch (Exception e) {
                ErrorHandler.log(e);
                ToastUtils.showSnackbarDelayed(snackbarLayout,
                        ResourceUtils.getString(R.string.unable_to_share_one_or_more_files_please_try_again),
                        ResourceUtils.getColor(R.color.colorWarning), 0, null, 500L);
            }
        } catch (Exception e) {
            ErrorHandler.log(e);
            ToastUtils.showSnackbarDelayed(snackbarLayout, ResourceUtils.getString(R.string.failed_to_decrypt),
                    ResourceUtils.getColor(R.color.colorError), 0, null, 500L);
        }
    }

    /**
     * Called on the worker thread. Posts a message built from index, count and the original name
     * without its extension, for example "(2 of 5) photos" for photos.zip, then returns
     * findZipFile's result for the original name. Returns null if the container lacks either part.
     */
    private File decryptDirectory(final EncryptedFileContainer container, int currentIndex, int totalCount, long sliceStart, long totalBytes) {
        if (container == null) {
            return null;
        }
        EncryptedFileDBModel encryptedFileDBModel = container.getEncryptedFileDBModel();
        EncryptedFile2 encryptedFile = container.getEncryptedFile();
        if (encryptedFile == null || encryptedFileDBModel == null) {
            return null;
        }
        String message = "(" + currentIndex + " of " + totalCount +
                ") " + FilenameUtils.removeExtension(encryptedFileDBModel.getOriginalFileNameInternational());

        new Handler(Looper.getMainLooper()).post(new NamedCallRunnable(this, message));
        ProgressListener listener = new DirProgressListener(this, totalBytes, sliceStart);
        return encryptedFile.findZipFile(encryptedFileDBModel.getOriginalFileNameInternational(), listener);
    }

    /**
     * Sets the message, resets the overall bar to 0 and shows the dialog; this repeats for each
     * directory item.
     */
    final void startFirstPhase(final String message) {
        messageView.setText(message);
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Like decryptDirectory, but keeps the full name in the message, for example "(1 of 3)
     * notes.txt", and returns findFileInCache's result through a FileProgressListener.
     */
    private File decryptToFile(final EncryptedFileContainer container, int currentIndex, int totalCount, long sliceStart, long totalBytes) {
        if (container == null) {
            return null;
        }
        EncryptedFile2 encryptedFile = container.getEncryptedFile();
        EncryptedFileDBModel encryptedFileDBModel = container.getEncryptedFileDBModel();
        if (encryptedFile == null || encryptedFileDBModel == null) {
            return null;
        }
        String message = encryptedFileDBModel.getOriginalFileNameInternational();
        message = "(" + currentIndex + " of " + totalCount +
                ") " + message;
        new Handler(Looper.getMainLooper()).post(new ShowFileMessageRunnable(this, message));
        ProgressListener listener = new FileProgressListener(this, totalBytes, sliceStart);
        return encryptedFile.findFileInCache(encryptedFileDBModel.getOriginalFileNameInternational(), listener);
    }

    /**
     * Sets the message, resets the per-item bar rather than the overall one, and shows the dialog.
     */
    final void startSecondPhase(final String message) {
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
        if (secondProgressBar != null) {
            secondProgressBar.setProgress(0);
        }
        if (this.progressDialog != null) {
            progressDialog.show();
        }
    }
}
