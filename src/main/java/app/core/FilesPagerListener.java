/*
 * Stateless singleton dialog button listener that forwards each button press, with its dialog and
 * action, to FilesPagerChildFragment.onDialogAction.
 */
package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;

public class FilesPagerListener
implements AppMaterialDialog.ButtonListener {
    /**
     * The listener holds no state, so one shared instance can serve any number of dialogs.
     */
    public static final FilesPagerListener INSTANCE = new FilesPagerListener();

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction action) {
        FilesPagerChildFragment.onDialogAction(dialog, action);
    }
}
