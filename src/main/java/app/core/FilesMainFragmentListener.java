package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

/**
 * Hands each dialog action to onRetryClick (the confirm dialog's retry) of the fragment captured
 * at construction.
 */
public class FilesMainFragmentListener implements AppDialog.ActionCallback {
    private final FilesMainFragment fragment;

    public FilesMainFragmentListener(FilesMainFragment filesMainFragment) {
        this.fragment = filesMainFragment;
    }

    @Override
    public void onAction(AppDialog dialog, DialogAction dialogAction) {
        this.fragment.onRetryClick(dialog, dialogAction);
    }
}
