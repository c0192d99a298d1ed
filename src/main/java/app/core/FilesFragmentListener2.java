package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

/**
 * Hands the dialog and the pressed action to the fragment's static handler, passing the fragment
 * explicitly.
 */
public class FilesFragmentListener2 implements MaterialDialog.ActionCallback {
    private final FilesMainFragment fragment;

    public FilesFragmentListener2(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(MaterialDialog materialDialog, DialogAction dialogAction) {
        FilesMainFragment.onAccountActionDispatched(fragment, materialDialog, dialogAction);
    }
}
