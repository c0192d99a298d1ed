package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;

/**
 * Stateless dialog button callback, shared through the single INSTANCE, that forwards each click
 * with its dialog and action to FilesPagerChildFragment.handleAction.
 */
public class FilesPagerActionListener implements MaterialDialog.SingleButtonCallback {

    public static final FilesPagerActionListener INSTANCE = new FilesPagerActionListener();

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        FilesPagerChildFragment.handleAction(dialog, which);
    }
}
