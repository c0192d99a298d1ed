package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * "Grant" button of the write-permission dialog: closes it and asks for access to a storage.
 */
public class PositiveCallback implements AppMaterialDialog.ButtonListener {
    private final AllFilesSelectionFragment fragment;

    public PositiveCallback(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        fragment.onAddStorageClicked(dialog, which);
    }
}
