package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.MediaPagerCabCallback;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

/**
 * The button callback of the dialog confirming the action on the selected media files: hands the
 * selection and the vault the dialog was built for to the selection bar's handler.
 */
public class MoveToVaultCallback implements MaterialDialog.ActionCallback {

    private final MediaPagerCabCallback callback;
    private final Integer[] selectedIds;
    private final VaultDBModel vault;

    public MoveToVaultCallback(MediaPagerCabCallback callback, Integer[] selectedIds, VaultDBModel vault) {
        this.callback = callback;
        this.selectedIds = selectedIds;
        this.vault = vault;
    }

    @Override
    public void onAction(MaterialDialog dialog, DialogAction which) {
        MediaPagerCabCallback.callMoveFilesToVault(callback, selectedIds, vault, dialog, which);
    }
}
