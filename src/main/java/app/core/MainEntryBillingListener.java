/*
 * Forwards a dialog button press to MainEntryActivity, mapping the library's DialogAction to a
 * DialogButton by constant name; valueOf throws IllegalArgumentException when no constant matches.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.MainEntryActivity;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class MainEntryBillingListener implements AppMaterialDialog.ButtonListener {

    private final MainEntryActivity activity;

    public MainEntryBillingListener(MainEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        MainEntryActivity.invokeDelayedDialogAction(activity, dialog, DialogButton.valueOf(which.name()));
    }
}
