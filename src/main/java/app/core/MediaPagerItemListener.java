/*
 * Adapts a dialog action callback so that a button press is passed to the media pager's static
 * callDismissAndDelete, together with the captured ids.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerCabCallback;

public class MediaPagerItemListener implements MaterialDialog.ActionCallback {
    private final MediaPagerCabCallback fragment;
    private final Integer[] ids;

    public MediaPagerItemListener(MediaPagerCabCallback fragment, Integer[] ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public void onAction(MaterialDialog d, DialogAction which) {
        // The ids array is kept by reference, so changes to its contents after construction show
        // up here when the action fires.
        MediaPagerCabCallback.callDismissAndDelete(this.fragment, this.ids, d, which);
    }
}
