package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Dialog callback that hands the dialog and the chosen action to the fragment's static
 * bridgeSkipDeclined.
 */
public class RegisterEmailErrorListener implements AlertDialogBuilder.ActionCallback {
    private final RegisterEmailFragment fragment;

    public RegisterEmailErrorListener(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(AlertDialogBuilder alertDialogBuilder, Response2 action) {
        RegisterEmailFragment.bridgeSkipDeclined(fragment, alertDialogBuilder, action);
    }
}
