package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Dialog callback that hands the dialog and the chosen action to the fragment's static
 * dispatchSkipConfirmed.
 */
public class RegisterEmailResultListener implements MaterialDialog.SingleButtonCallback {
    private final RegisterEmailFragment fragment;

    public RegisterEmailResultListener(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        RegisterEmailFragment.dispatchSkipConfirmed(fragment, dialog, action);
    }
}
