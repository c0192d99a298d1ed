/*
 * Implements AppMaterialDialog.ButtonListener by forwarding each call of ˊ to
 * FilesPagerChildFragment's static onDialogAction. It passes the fragment captured at
 * construction, the dialog and the DialogAction it received.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class FileTaskCallback implements AppMaterialDialog.ButtonListener {

    private final FilesPagerChildFragment fragment;

    public FileTaskCallback(FilesPagerChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        FilesPagerChildFragment.onDialogAction(fragment, dialog, which);
    }
}
