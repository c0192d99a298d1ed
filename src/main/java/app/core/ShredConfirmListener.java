package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The confirm button of the file shredding warning: turns shredding on.
 */
class ShredConfirmListener implements MaterialDialog.SingleButtonCallback {

    private final FileSettingsFragment fragment;

    public ShredConfirmListener(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        fragment.onShredConfirmed(dialog, which);
    }
}
