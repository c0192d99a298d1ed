/*
 * Bridges a dialog button press to the files pager: the pressed DialogAction is converted by enum
 * name into a Response2 and passed with the selected files and the dialog to dismissAndRemove.
 * Response2 must have a constant of that name, or valueOf throws.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerCabCallback;

import java.util.List;

public class DecryptFilesConfirmCallback implements MaterialDialog.ActionCallback {
    private final FilesPagerCabCallback fragment;
    private final List files;

    public DecryptFilesConfirmCallback(FilesPagerCabCallback cabCallback, List selectedObjs) {
        this.fragment = cabCallback;
        this.files = selectedObjs;
    }

    @Override
    public void onAction(MaterialDialog sharedAncestor, DialogAction destructiveAction) {
        fragment.dismissAndRemove(files, sharedAncestor, Response2.valueOf(destructiveAction.name()));
    }

}
