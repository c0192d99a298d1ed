package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Only button of the write-permission dialog before Lollipop: closes it and goes on to encryption.
 */
public class SingleCallback implements AppMaterialDialog.ButtonListener {
    private final AllFilesSelectionFragment fragment;

    public SingleCallback(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction which) {
        fragment.onEncryptNeutral(dialog, which);
    }
}
