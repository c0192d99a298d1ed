package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

import app.core.u1c3u131;
import app.core.u4f7;

public class FilesPagerRefreshListener implements u1c3u131.u237{

    /**
     * Shared stateless instance that sends dialog actions unchanged to
     * FilesPagerChildMediaFragment.onRefreshDialogAction.
     */
    public static final FilesPagerRefreshListener INSTANCE = new FilesPagerRefreshListener();

    @Override
    public void ˊ(u1c3u131 materialDialog, u4f7 dialogAction) {
        FilesPagerChildMediaFragment.onRefreshDialogAction(materialDialog, dialogAction);
    }
}
