package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Skip button of the save-account prompt after sign-up: the fragment warns before skipping.
 */
public class SkipWarningListener implements MaterialDialog.SingleButtonCallback {

    private final RegisterEmailFragment fragment;

    public SkipWarningListener(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        RegisterEmailFragment.dispatchSkipWarning(fragment, dialog, which);
    }
}
