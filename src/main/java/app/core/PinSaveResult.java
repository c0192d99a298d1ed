/*
 * Completion listener for the reflective follow-up call in VerifyAndSavePinTask: it closes the PIN
 * dialog and shows a "setting saved" snackbar on the SelectionHandler's root layout in the stored
 * theme colour.
 */
package app.core;

import com.lanvozo.andrognito.R;

class PinSaveResult implements SyncHelper.OnCompleteListener {
    final AlertDialogBuilder dialog;
    final VerifyAndSavePinTask verifyAndSavePinTask;

    PinSaveResult(VerifyAndSavePinTask task, AlertDialogBuilder dialog) {
        this.verifyAndSavePinTask = task;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        // The dialog is only closed here, once the follow-up work reports completion.
        this.dialog.dismiss();
        NoticeHelper.showSnackbar(this.verifyAndSavePinTask.pinDialogCallbackThree.selectionHandler.rootLayout, ResourceUtils.getString(R.string.setting_saved), this.verifyAndSavePinTask.pinDialogCallbackThree.selectionHandler.settingsStore.getThemeColor(), -1, null);
    }
}
