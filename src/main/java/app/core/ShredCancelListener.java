package app.core;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The cancel button of the file shredding warning: leaves shredding off.
 */
class ShredCancelListener implements MaterialDialog.SingleButtonCallback {

    private final FileSettingsFragment fragment;

    public ShredCancelListener(FileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        fragment.onShredCancelled(dialog, which);
    }
}
