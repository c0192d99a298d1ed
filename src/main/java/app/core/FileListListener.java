/*
 * Forwards a dialog button press to the files pager's confirmSelectedFiles along with the file
 * list and the dialog. The DialogAction is mapped to Response2 by its enum name, which must exist
 * in Response2.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerCabCallback;

import java.util.List;

public class FileListListener implements MaterialDialog.ActionCallback {
    private final FilesPagerCabCallback fragment;
    private final List files;

    public FileListListener(FilesPagerCabCallback cabCallback, List smartFileList) {
        this.fragment = cabCallback;
        this.files = smartFileList;
    }

    @Override
    public void onAction(MaterialDialog materialDialog, DialogAction dialogAction) {
        fragment.confirmSelectedFiles(files, materialDialog, Response2.valueOf(dialogAction.name()));
    }
}
