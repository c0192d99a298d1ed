/*
 * Stateless dialog callback that forwards every action to
 * FilesPagerChildMediaFragment.onClickDialogAction; since it holds no state, the one static
 * instance can be shared.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

public class FilesPagerClickListener implements AppDialog.ActionCallback {
    public static final FilesPagerClickListener instance = new FilesPagerClickListener();

    @Override
    public void onAction(AppDialog dialog, DialogAction which) {
        FilesPagerChildMediaFragment.onClickDialogAction(dialog, which);
    }
}
