package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment$2;

import java.util.List;

/**
 * Dialog action callback that passes the held file list, dialog and pressed action to the
 * fragment's dismiss-and-remove handler; the list is kept by reference.
 */
public class FileSelectionListener2 implements MaterialDialog.ActionCallback {
    private final FilesPagerChildFragment$2 fragment;
    private final List files;

    public FileSelectionListener2(FilesPagerChildFragment$2 filesPagerChildFragment$2, List selectedObjs) {
        this.fragment = filesPagerChildFragment$2;
        this.files = selectedObjs;
    }

    @Override
    public void onResult(MaterialDialog sharedAncestor, DialogAction destructiveAction) {
        FilesPagerChildFragment$2.invokeDismissAndRemove(fragment,files,sharedAncestor,destructiveAction);
    }

}
