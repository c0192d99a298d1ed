package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Cancel button of the sign-up screen's sign-in problem dialog: the fragment leaves the request.
 */
public class CancelRequestListener implements MaterialDialog.SingleButtonCallback {

    private final RegisterEmailFragment fragment;

    public CancelRequestListener(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        RegisterEmailFragment.dispatchCancelRequested(fragment, dialog, which);
    }
}
