package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.core.activities.MainEntryActivity;

/**
 * Positive button of the logout dialog: hands the dialog and the pressed button to the activity,
 * which logs out.
 */
public class ConfirmLogoutListener implements AppMaterialDialog.ButtonListener {

    private final MainEntryActivity activity;

    public ConfirmLogoutListener(MainEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        MainEntryActivity.invokeLogoutConfirmed(activity, dialog, DialogButton.valueOf(which.name()));
    }
}
