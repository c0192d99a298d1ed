package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Finish button of the save-account prompt after sign-up: the fragment completes registration.
 */
public class SaveConfirmListener implements MaterialDialog.SingleButtonCallback {

    private final RegisterEmailFragment fragment;

    public SaveConfirmListener(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        RegisterEmailFragment.dispatchSaveConfirmed(fragment, dialog, which);
    }
}
