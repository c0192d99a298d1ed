package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Only button of the write-permission dialog before Lollipop: closes it and goes on to encryption.
 */
public class SingleCallback implements u1c3u131.u237 {
    private final AllFilesSelectionFragment fragment;

    public SingleCallback(AllFilesSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ˊ(u1c3u131 dialog, DialogAction which) {
        fragment.onEncryptNeutral(dialog, which);
    }
}
