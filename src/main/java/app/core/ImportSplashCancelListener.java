/*
 * Turns a dialog cancel into a call on the file-import splash activity, via that activity's static
 * helper.
 */
package app.core;

import android.content.DialogInterface;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

public class ImportSplashCancelListener implements DialogInterface.OnCancelListener {
    private final FileImportSplashActivity activity;

    public ImportSplashCancelListener(FileImportSplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Passes the held activity explicitly to the static helper, along with the dialog that was
        // cancelled.
        FileImportSplashActivity.invokeOnDialogDismissed(activity, dialogInterface);
    }
}
