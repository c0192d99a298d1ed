package app.core;

import android.text.TextUtils;
import android.view.View;

import org.apache.commons.lang3.StringUtils;

/**
 * Runs on the handler's thread after VerifyPinTask has compared the PIN off that thread. Checks
 * run in order: confirmation, then empty, then clash with an existing PIN, then keyboard.
 */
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
        // StringUtils.equals does not throw on null and treats two nulls as equal. A mismatch is
        // flagged on the confirm field before any other check.
        if (StringUtils.equals(this.verifyPinTask.pin, this.verifyPinTask.confirmPin)) {
            // Both fields agreeing is not enough; an empty PIN is still refused.
            if (TextUtils.isEmpty(this.verifyPinTask.pin)) {
                this.verifyPinTask.pinDialogCallback.selectionHandler.pinInput.setError(ResourceUtils.getString(2131821425));
            } else if (!this.matchesStoredPin && !this.matchesAltPin) {
                // Saving happens only when keyboardHelper reports available. Otherwise the dialog
                // closes and a snackbar with duration -2 offers the info dialog.
                if(verifyPinTask.pinDialogCallback.selectionHandler.keyboardHelper.isValid())
                {
                    // If the feature is already on, only the PIN is replaced. If not, it is
                    // switched on and its preference is added to stealthCat.
                    if(verifyPinTask.pinDialogCallback.pinEnabled) {
                        this.verifyPinTask.pinDialogCallback.selectionHandler.loginSettings.setFakeFcPin(this.verifyPinTask.pin);

                    } else {
                        this.verifyPinTask.pinDialogCallback.selectionHandler.loginSettings.setFakeFcEnabled("true");
                        this.verifyPinTask.pinDialogCallback.selectionHandler.loginSettings.setFakeFcPin(this.verifyPinTask.pin);
                        this.verifyPinTask.pinDialogCallback.selectionHandler.stealthCat.addPreference(this.verifyPinTask.pinDialogCallback.selectionHandler.fakeFcChange);
                    }
                    this.verifyPinTask.dialog.dismiss();
                    this.verifyPinTask.pinDialogCallback.selectionHandler.showFailureMessage();
                }
                else
                {
                    this.verifyPinTask.dialog.dismiss();
                    NoticeHelper.showActionSnackbar(verifyPinTask.pinDialogCallback.selectionHandler.rootLayout, ResourceUtils.getString(2131821424), ResourceUtils.getColor(2131099836), ResourceUtils.getString(2131820754).toUpperCase(), this::showInfoDialog, -2, null);

                }
            } else {
                // Reached when the PIN equals the stored or alternate PIN. Nothing is saved.
                this.verifyPinTask.pinDialogCallback.selectionHandler.pinInput.setError(ResourceUtils.getString(2131821238));
            }
        } else {
            this.verifyPinTask.pinDialogCallback.selectionHandler.confirmPinInput.setError(ResourceUtils.getString(2131821418));
        }

    }

    /**
     * Snackbar action; the View argument is not used.
     */
    final void showInfoDialog(View v){
        (new DialogHelper.DialogBuilder(this.verifyPinTask.pinDialogCallback.selectionHandler.getActivity())).backgroundColor(ResourceUtils.getColor(2131099836)).icon(ResourceUtils.getDrawable(2131230954)).title(2131821291).message(ResourceUtils.getString(2131820870)).show();
    }
}
