/*
 * Stateless dialog callback that forwards every action to
 * FilesPagerChildMediaFragment.onPlainDialogAction; since it holds no state, the one static
 * instance can be shared.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

public class FilesPagerPlainListener implements AppDialog.ActionCallback {
    public static final FilesPagerPlainListener instance = new FilesPagerPlainListener();

    @Override
    public void onAction(AppDialog dialog, DialogAction which) {
        FilesPagerChildMediaFragment.onPlainDialogAction(dialog, which);
    }
}
