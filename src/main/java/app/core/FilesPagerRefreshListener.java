package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

import app.core.u1c3u131;
import com.afollestad.materialdialogs.DialogAction;

public class FilesPagerRefreshListener implements u1c3u131.u237{

    /**
     * Shared stateless instance that sends dialog actions unchanged to
     * FilesPagerChildMediaFragment.onRefreshDialogAction.
     */
    public static final FilesPagerRefreshListener INSTANCE = new FilesPagerRefreshListener();

    @Override
    public void ˊ(u1c3u131 materialDialog, DialogAction dialogAction) {
        FilesPagerChildMediaFragment.onRefreshDialogAction(materialDialog, dialogAction);
    }
}
