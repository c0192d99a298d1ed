/*
 * Dialog callback bound to one FilesPagerChildMediaFragment: each action goes, together with that
 * fragment, to the static onSelectDialogAction handler, so a separate instance is needed for each
 * fragment.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

public class FilesPagerSelectListener implements AppDialog.ActionCallback {
    private final FilesPagerChildMediaFragment fragment;

    public FilesPagerSelectListener(FilesPagerChildMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(AppDialog dialog, DialogAction which) {
        FilesPagerChildMediaFragment.onSelectDialogAction(fragment, dialog, which);
    }
}
