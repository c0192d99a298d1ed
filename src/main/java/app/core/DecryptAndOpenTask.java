/*
 * Decrypts an encrypted file into the media directory on a background thread while a
 * non-cancelable progress dialog is shown, then opens the result on the UI thread. decryptFile
 * either reuses a copy already in that directory or asks the EncryptedFile2 to produce one. It
 * reports through a DecryptProgressListener, which drives the dialog's bar and sets fileReady.
 * openDecryptedFile dismisses the dialog. Only when a file came back and fileReady is true does it
 * play a video in VideoPlaybackActivity or hand any other file to the system's default handler;
 * every other outcome shows a failure snackbar.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lanvozo.andrognito.features.fileEncrypt.activities.VideoPlaybackActivity;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

import java.io.File;
import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

public class DecryptAndOpenTask extends AsyncTask {

    private ThemeManager themeSettings;
    /**
     * Package-private so DecryptProgressListener can update it; stays null if the dialog layout
     * has no view with id cpv.
     */
    NumberProgressBar progressBar;
    private MaterialDialog progressDialog;
    private EncryptedFileDBModel dbModel;
    private EncryptedFileContainer fileContainer;
    private Activity activity;
    private CoordinatorLayout coordinatorLayout;
    private EncryptedFile2 decryptor;
    private boolean playAfterDecrypt;
    /**
     * Set by the listener's onComplete and onError and by decryptFile's reuse path, then read
     * after execution to decide whether to open the file.
     */
    boolean fileReady = false;
    private ProgressListener progressListener = new DecryptProgressListener(this);

    /**
     * Unwraps both weak references once and keeps the results as strong references for the task's
     * lifetime; either field stays null when its reference is null.
     */
    public DecryptAndOpenTask(WeakReference<Activity> activity, WeakReference<CoordinatorLayout> coordinatorLayout, EncryptedFileContainer fileContainer, boolean playAfterDecrypt) {

        this.fileContainer = fileContainer;
        this.playAfterDecrypt = playAfterDecrypt;
        this.themeSettings = ThemeManager.getInstance();

        if (activity != null) {
            this.activity = activity.get();
        }

        if (coordinatorLayout != null) {
            this.coordinatorLayout = coordinatorLayout.get();
        }

        this.dbModel = fileContainer.getEncryptedFileDBModel();
        this.decryptor = fileContainer.getEncryptedFile();

        // Non-cancelable, so the dialog stays up until openDecryptedFile dismisses it.
        progressDialog = (new MaterialDialog.Builder(this.activity)).customView(R.layout.progress_dialog, false).cancelable(false).build();

        if (progressDialog.getCustomView() != null) {

            this.progressBar = progressDialog.getCustomView().findViewById(R.id.cpv);

            if (progressBar != null) {
                progressBar.setReachedBarColor(themeSettings.getAccentColor());
                progressBar.setProgressTextColor(themeSettings.getAccentColor());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return decryptFile(objects);
    }

    /**
     * Runs on the background thread. Returns null when the media directory can't be created, there
     * is no decryptor, or findFileInCache throws, since that exception is swallowed; a null result
     * leads to the failure snackbar.
     */
    protected File decryptFile(Object... objects) {

        File rootDir = ExternalStorage.createMediaDir();
        File fileToReturn = null;

        if (rootDir != null) {

            File decryptedFile = new File(rootDir, dbModel.getOriginalFileNameInternational());

            // A file with the same original name already in the media directory is returned as
            // ready without decrypting again.
            if (decryptedFile.exists()) {
                fileReady = true;
                return decryptedFile;
            }

            if (decryptor != null) {

                try {
                    fileToReturn = decryptor.findFileInCache(dbModel.getOriginalFileNameInternational(), progressListener);
                } catch (Exception ignored) {
                }

                if (fileToReturn != null && fileToReturn.getParentFile().equals(rootDir)) {
                    fileToReturn = new File(rootDir, fileToReturn.getName());
                }
            }
        }

        return fileToReturn;
    }

    @Override
    protected void onPostExecute(Object decryptedFile) {
        openDecryptedFile((File) decryptedFile);
    }

    /**
     * Runs on the UI thread through onPostExecute, so dismissing the dialog and starting
     * activities is allowed here; the outer catch logs any unexpected exception and shows the
     * generic failure snackbar.
     */
    protected void openDecryptedFile(File decryptedFile) {

        super.onPostExecute(decryptedFile);

        try {

            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }

            if (decryptedFile != null && fileReady) {

                // StringUtils.equals is null-safe, so a null file type falls through to the
                // default handler instead of throwing.
                if (StringUtils.equals(ExternalStorage.getFileType(decryptedFile), "vid") && playAfterDecrypt) { //play file

                    if (activity != null) {
                        activity.startActivity(VideoPlaybackActivity.newIntent(activity, Uri.fromFile(decryptedFile).toString()));
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        NoticeHelper.showSnackbarDelayed(coordinatorLayout, ResourceUtils.getString(R.string.decrypt_failed), ResourceUtils.getColor(R.color.colorNegative), Snackbar.LENGTH_LONG, null, 500);
                    }
                } else { //open file using default OS file handler
                    // Errors from the system handler are logged and shown with the separate
                    // decrypt_failed_app message.
                    try {
                        ExternalStorage.openFile(decryptedFile.getPath(), activity, true);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        NoticeHelper.showSnackbarDelayed(coordinatorLayout, ResourceUtils.getString(R.string.decrypt_failed_app), ResourceUtils.getColor(R.color.colorNegativeLight), Snackbar.LENGTH_LONG, null, 500);
                    }
                }

            } else {
                // Reached when no file came back or fileReady is false, for example after onError.
                NoticeHelper.showSnackbarDelayed(coordinatorLayout, ResourceUtils.getString(R.string.decrypt_failed), ResourceUtils.getColor(R.color.colorNegative), Snackbar.LENGTH_LONG, null, 500);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            NoticeHelper.showSnackbarDelayed(coordinatorLayout, ResourceUtils.getString(R.string.decrypt_failed), ResourceUtils.getColor(R.color.colorNegative), Snackbar.LENGTH_LONG, null, 500);
        }
    }
}
