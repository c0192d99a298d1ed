package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerCabCallback;

/**
 * Dialog action callback that keeps the fragment and id array, then forwards each action to
 * callProceedIfAvailable.
 */
public class MediaPagerCallback implements MaterialDialog.ActionCallback {

    private MediaPagerCabCallback fragment;
    private final Integer[] mediaIds;

    public MediaPagerCallback(MediaPagerCabCallback fragment, Integer[] mediaIds) {

        this.fragment = fragment;
        // Stores the array reference without copying it, so later changes by the caller stay
        // visible here.
        this.mediaIds = mediaIds;
    }

    @Override
    public void onAction(MaterialDialog dialog, DialogAction which) {

        MediaPagerCabCallback.callProceedIfAvailable(fragment, mediaIds, dialog, which);
    }
}
