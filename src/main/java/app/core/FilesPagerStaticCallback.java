/*
 * Stateless dialog action callback shared through INSTANCE; each click passes its dialog and
 * response to the static FilesPagerChildFragment.handleFilesAction.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;

public class FilesPagerStaticCallback implements AlertDialogBuilder.ActionCallback {

    public static final FilesPagerStaticCallback INSTANCE = new FilesPagerStaticCallback();

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 response) {
        FilesPagerChildFragment.handleFilesAction(dialog, response);
    }

}
