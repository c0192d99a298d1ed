/*
 * Stateless dialog callback that forwards every action to
 * FilesPagerChildMediaFragment.onDefaultDialogAction; since it holds no state, the one static
 * instance can be shared.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

public class FilesPagerDefaultListener implements AppDialog.ActionCallback {
    public static final FilesPagerDefaultListener instance = new FilesPagerDefaultListener();

    @Override
    public void onAction(AppDialog dialog, DialogAction which) {
        FilesPagerChildMediaFragment.onDefaultDialogAction(dialog, which);
    }
}
