/*
 * Routes a dialog's dismissal to the files fragment's onMigrationDialogDismissed, passing the
 * dialog through.
 */
package app.core;

import android.content.DialogInterface;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

public class MigrationDialogDismissListener implements DialogInterface.OnDismissListener {
    private final FilesMainFragment fragment;

    public MigrationDialogDismissListener(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Called on every dismissal, including after a cancel, because Android dismisses a
        // cancelled dialog too.
        fragment.onMigrationDialogDismissed(dialogInterface);
    }
}
