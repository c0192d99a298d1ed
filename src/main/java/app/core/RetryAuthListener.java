package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Retry button of the sign-up screen's sign-in problem dialog: the fragment repeats the request
 * with the same account text and flow.
 */
public class RetryAuthListener implements MaterialDialog.SingleButtonCallback {

    private final RegisterEmailFragment fragment;
    private final String accountText;
    private final AuthFlow authKind;

    public RetryAuthListener(RegisterEmailFragment fragment, String accountText, AuthFlow authKind) {
        this.fragment = fragment;
        this.accountText = accountText;
        this.authKind = authKind;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        RegisterEmailFragment.dispatchRetryAuth(fragment, accountText, authKind, dialog, which);
    }
}
