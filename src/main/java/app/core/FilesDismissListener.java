/*
 * Dialog dismiss listener that reports each dismissal, together with the dismissed dialog, back to
 * the FilesMainFragment it was built with.
 */
package app.core;

import android.content.DialogInterface;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

public class FilesDismissListener implements DialogInterface.OnDismissListener {

    private final FilesMainFragment fragment;

    public FilesDismissListener(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        fragment.onResultDialogDismissed(dialogInterface);
    }
}
