package app.core;

import app.core.u1c3u131;
import com.afollestad.materialdialogs.DialogAction;

/**
 * Stateless forwarder that passes each ˊ callback unchanged to
 * LockSettingsFragment.dismissFingerprintDialog, which closes the dialog.
 */
class ActionForwarder implements u1c3u131.u237{

    public static final ActionForwarder INSTANCE = new ActionForwarder();

    public ActionForwarder() {}

    @Override
    public void ˊ(u1c3u131 materialDialog, DialogAction dialogAction) {
        LockSettingsFragment.dismissFingerprintDialog(materialDialog,dialogAction);
    }
}
