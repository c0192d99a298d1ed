/*
 * Stateless dialog button listener, shared through INSTANCE, that hands each click's dialog and
 * action to the static FilesPagerChildMediaFragment.onDialogAction.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class FilesPagerListener3 implements AppMaterialDialog.ButtonListener{

    public static final FilesPagerListener3 INSTANCE = new FilesPagerListener3();

    @Override
    public void ˊ(AppMaterialDialog materialDialog, DialogAction dialogAction) {
        FilesPagerChildMediaFragment.onDialogAction(materialDialog, dialogAction);
    }
}
