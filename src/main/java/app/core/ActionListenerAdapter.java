/*
 * Adapts the dialog's button callback to the settings screen by forwarding each button press, with
 * its dialog and action, to handleAction.
 */
package app.core;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

class ActionListenerAdapter implements AppMaterialDialog.ButtonListener {
    private final SettingsFragment target;

    public ActionListenerAdapter(SettingsFragment target) {
        this.target = target;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        target.handleAction(dialog, which);
    }
}
