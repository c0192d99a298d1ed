package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment$2;

import java.util.List;

/**
 * Dialog action callback that forwards the held file list, dialog and action to the fragment's
 * confirm handler; the list is kept by reference, not copied.
 */
public class FileListListener implements MaterialDialog.ActionCallback {
    private final FilesPagerChildFragment$2 fragment;
    private final List files;

    public FileListListener(FilesPagerChildFragment$2 filesPagerChildFragment$2, List smartFileList) {
        this.fragment = filesPagerChildFragment$2;
        this.files = smartFileList;
    }

    @Override
    public void onResult(MaterialDialog materialDialog, DialogAction dialogAction) {
        FilesPagerChildFragment$2.invokeConfirmSelectedFiles(fragment,files,materialDialog,dialogAction);
    }
}
