package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment$2;

public class MediaPagerItemListener implements MaterialDialog.ActionCallback {
    private final FilesPagerChildMediaFragment$2 fragment;
    /**
     * The ids array is kept by reference, so changes made before the action fires are visible to
     * it.
     */
    private final Integer[] ids;

    public MediaPagerItemListener(FilesPagerChildMediaFragment$2 fragment, Integer[] ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public void onAction(MaterialDialog d, DialogAction which) {
        FilesPagerChildMediaFragment$2.dismissAndDelete(this.fragment, this.ids, d, which);
    }
}
