/*
 * Runs on the handler's thread with the two hash results computed by VerifyPinTask and decides
 * whether to save the entered PIN as the fake FC PIN. Input must equal its confirmation, be
 * non-empty, match neither stored PIN and pass keyboardHelper.isValid(). A valid PIN is saved, and
 * also enabled with its preference added when the feature was off, then the dialog closes and
 * showFailureMessage runs. Failing only the keyboardHelper test closes the dialog and shows a
 * "password too weak" snackbar with a help action; other failures set an error on a field and keep
 * the dialog open.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.lanvozo.andrognito.R;

import org.apache.commons.lang3.StringUtils;

class VerifyPinResult implements Runnable {
    final boolean matchesStoredPin;
    final boolean matchesAltPin;
    final VerifyPinTask verifyPinTask;

    VerifyPinResult(VerifyPinTask task, boolean matchesStoredPin, boolean matchesAltPin) {
        this.verifyPinTask = task;
        this.matchesStoredPin = matchesStoredPin;
        this.matchesAltPin = matchesAltPin;
    }

    @Override
    public void run() {
        // PIN text comes from the task's fields, captured at click time, so edits made while
        // hashing ran are not seen.
        if (StringUtils.equals(this.verifyPinTask.pin, this.verifyPinTask.confirmPin)) {
            // Two empty strings pass the equality test above, so emptiness needs its own check.
            if (TextUtils.isEmpty(this.verifyPinTask.pin)) {
                this.verifyPinTask.pinDialogCallback.selectionHandler.pinInput.setError(ResourceUtils.getString(R.string.fill_all_fields));
            } else if (!this.matchesStoredPin && !this.matchesAltPin) {
                // No length rule applies on this path; validity is decided by keyboardHelper
                // alone.
                if(verifyPinTask.pinDialogCallback.selectionHandler.keyboardHelper.isValid())
                {
                    // When the feature is enabled only the PIN changes; otherwise the flag is set,
                    // the PIN is written and fakeFcChange is added to stealthCat.
                    if(verifyPinTask.pinDialogCallback.pinEnabled) {
                        this.verifyPinTask.pinDialogCallback.selectionHandler.loginSettings.setFakeFcPin(this.verifyPinTask.pin);

                    } else {
                        this.verifyPinTask.pinDialogCallback.selectionHandler.loginSettings.setFakeFcEnabled("true");
                        this.verifyPinTask.pinDialogCallback.selectionHandler.loginSettings.setFakeFcPin(this.verifyPinTask.pin);
                        this.verifyPinTask.pinDialogCallback.selectionHandler.stealthCat.addPreference(this.verifyPinTask.pinDialogCallback.selectionHandler.fakeFcChange);
                    }
                    // Both branches above end here, so the dialog closes and showFailureMessage
                    // runs whether or not the feature was newly enabled.
                    this.verifyPinTask.dialog.dismiss();
                    this.verifyPinTask.pinDialogCallback.selectionHandler.showFailureMessage();
                }
                else
                {
                    // The dialog is closed before the snackbar, so the help action opens over the
                    // settings screen.
                    this.verifyPinTask.dialog.dismiss();
                    NoticeHelper.showActionSnackbar(verifyPinTask.pinDialogCallback.selectionHandler.rootLayout, ResourceUtils.getString(R.string.password_too_weak), ResourceUtils.getColor(R.color.error_snackbar), ResourceUtils.getString(R.string.action_help).toUpperCase(), this::showInfoDialog, -2, null);

                }
            } else {
                this.verifyPinTask.pinDialogCallback.selectionHandler.pinInput.setError(ResourceUtils.getString(R.string.pin_incorrect));
            }
        } else {
            // A mismatch marks only the confirmation field; the hash results are ignored on this
            // path.
            this.verifyPinTask.pinDialogCallback.selectionHandler.confirmPinInput.setError(ResourceUtils.getString(R.string.pin_confirm_mismatch));
        }

    }

    /**
     * The View parameter is unused; it matches the click-listener shape for this::showInfoDialog.
     * The method builds an error-coloured dialog with an alert icon and the password rules text.
     */
    final void showInfoDialog(View v){
        (new DialogHelper.DialogBuilder(this.verifyPinTask.pinDialogCallback.selectionHandler.getActivity())).backgroundColor(ResourceUtils.getColor(R.color.error_snackbar)).icon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert)).title(R.string.password_rules_message).message(ResourceUtils.getString(R.string.action_got_it_label)).show();
    }
}
