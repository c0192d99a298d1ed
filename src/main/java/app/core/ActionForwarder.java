package app.core;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

/**
 * Stateless forwarder that passes each ˊ callback unchanged to
 * LockSettingsFragment.dismissFingerprintDialog, which closes the dialog.
 */
class ActionForwarder implements AppMaterialDialog.ButtonListener{

    public static final ActionForwarder INSTANCE = new ActionForwarder();

    public ActionForwarder() {}

    @Override
    public void ˊ(AppMaterialDialog materialDialog, DialogAction dialogAction) {
        LockSettingsFragment.dismissFingerprintDialog(materialDialog,dialogAction);
    }
}
