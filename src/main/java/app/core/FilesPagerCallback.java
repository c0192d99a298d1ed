/*
 * Stateless dialog action callback, also exposed as a shared instance; every action is passed,
 * with its dialog, to FilesPagerChildFragment.onDialogAction.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;

public class FilesPagerCallback implements MaterialDialog.ActionCallback {
    public static final FilesPagerCallback instance = new FilesPagerCallback();

    public FilesPagerCallback() {
    }

    @Override
    public void onAction(MaterialDialog materialDialog, DialogAction dialogAction) {
        FilesPagerChildFragment.onDialogAction(materialDialog, dialogAction);
    }
}
