package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment$2;

/**
 * Dialog action callback that keeps the fragment and id array, then forwards each action to
 * proceedIfAvailable.
 */
public class MediaPagerCallback implements MaterialDialog.ActionCallback {

    private FilesPagerChildMediaFragment$2 fragment;
    private final Integer[] mediaIds;

    public MediaPagerCallback(FilesPagerChildMediaFragment$2 fragment, Integer[] mediaIds) {

        this.fragment = fragment;
        // Stores the array reference without copying it, so later changes by the caller stay
        // visible here.
        this.mediaIds = mediaIds;
    }

    @Override
    public void onAction(MaterialDialog dialog, DialogAction which) {

        FilesPagerChildMediaFragment$2.proceedIfAvailable(fragment, mediaIds, dialog, which);
    }
}
