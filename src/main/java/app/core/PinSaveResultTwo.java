/*
 * Completion listener for the reflective follow-up call in SavePinWithCheckTask: it closes the PIN
 * dialog and shows a "setting saved" snackbar on the SelectionHandler's root layout in the stored
 * theme colour.
 */
package app.core;

import com.lanvozo.andrognito.R;

class PinSaveResultTwo implements SyncHelper.OnCompleteListener {
    final AlertDialogBuilder dialog;
    final SavePinWithCheckTask savePinWithCheckTask;

    PinSaveResultTwo(SavePinWithCheckTask task, AlertDialogBuilder dialog) {
        this.savePinWithCheckTask = task;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        // The PIN dialog stays open until this runs, so the user sees it until the follow-up work
        // completes.
        this.dialog.dismiss();
        NoticeHelper.showSnackbar(this.savePinWithCheckTask.pinDialogCallbackFour.selectionHandler.rootLayout, ResourceUtils.getString(R.string.setting_saved), this.savePinWithCheckTask.pinDialogCallbackFour.selectionHandler.settingsStore.getThemeColor(), -1, null);
    }
}
