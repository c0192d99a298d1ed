/*
 * Stateless dialog button listener, used through the shared INSTANCE, that passes every click's
 * dialog and action on to the static FilesPagerChildMediaFragment.onRefreshDialogAction.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class FilesPagerRefreshListener implements AppMaterialDialog.ButtonListener{

    public static final FilesPagerRefreshListener INSTANCE = new FilesPagerRefreshListener();

    @Override
    public void ˊ(AppMaterialDialog materialDialog, DialogAction dialogAction) {
        FilesPagerChildMediaFragment.onRefreshDialogAction(materialDialog, dialogAction);
    }
}
