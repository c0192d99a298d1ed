package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerCabCallback;

/**
 * The button callback of the dialog saying that some selected media files are not on the device:
 * closes the dialog and goes on with the selected files.
 */
public class ProceedCallback implements MaterialDialog.ActionCallback {

    private final MediaPagerCabCallback callback;
    private final Integer[] selectedIds;

    public ProceedCallback(MediaPagerCabCallback callback, Integer[] selectedIds) {
        this.callback = callback;
        this.selectedIds = selectedIds;
    }

    @Override
    public void onAction(MaterialDialog dialog, DialogAction which) {
        MediaPagerCabCallback.callDismissAndRun(callback, selectedIds, dialog, which);
    }
}
