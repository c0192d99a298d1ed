package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * "Not now" button of the write-permission dialog: closes it and goes on to encryption.
 */
public class NegativeCallback implements AppMaterialDialog.ButtonListener {
    private final AllFilesSelectionFragment fragment;

    public NegativeCallback(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        fragment.onEncryptConfirmed(dialog, which);
    }
}
