/*
 * Completion listener that closes the given dialog and shows a "setting saved" snackbar on the
 * SelectionHandler's root layout, tinted with the stored theme colour; it reaches the handler
 * through the PinClearCallback it was built with.
 */
package app.core;

import com.lanvozo.andrognito.R;

class PinClearResult implements SyncHelper.OnCompleteListener {
    final AlertDialogBuilder dialog;

    final PinClearCallback clearCallback;

    PinClearResult(PinClearCallback callback, AlertDialogBuilder dialog) {
        this.clearCallback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        // Called without a null check, so the dialog passed to the constructor must not be null.
        this.dialog.dismiss();
        NoticeHelper.showSnackbar(this.clearCallback.selectionHandler.rootLayout, ResourceUtils.getString(R.string.setting_saved), this.clearCallback.selectionHandler.settingsStore.getThemeColor(), -1, null);
    }
}
