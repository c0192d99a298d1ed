package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Continue button of the prompt shown after sign-up: the fragment moves on in the flow.
 */
public class ContinueListener implements MaterialDialog.SingleButtonCallback {

    private final RegisterEmailFragment fragment;

    public ContinueListener(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        RegisterEmailFragment.dispatchContinueConfirmed(fragment, dialog, which);
    }
}
