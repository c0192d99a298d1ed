package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Dialog callback that hands the dialog and the chosen action to the fragment's static
 * bridgeSkipConfirmed.
 */
public class RegisterEmailResultListener implements AlertDialogBuilder.ActionCallback {
    private final RegisterEmailFragment fragment;

    public RegisterEmailResultListener(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(AlertDialogBuilder alertDialogBuilder, Response2 action) {
        RegisterEmailFragment.bridgeSkipConfirmed(fragment, alertDialogBuilder, action);
    }
}
