/*
 * Dialog button callback passing the captured email and AuthFlow, with the dialog and pressed
 * button, to RegisterOAuthFragment.linkCredential.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterOAuthFragment;

public class RegisterOAuthCallback implements MaterialDialog.SingleButtonCallback {

    private final RegisterOAuthFragment fragment;
    private final String email;
    private final AuthFlow authFlow;

    public RegisterOAuthCallback(RegisterOAuthFragment fragment, String email, AuthFlow authFlow) {
        this.fragment = fragment;
        this.email = email;
        this.authFlow = authFlow;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The button is converted by constant name, so valueOf throws IllegalArgumentException if
        // DialogButton has no constant of that name.
        fragment.linkCredential(email, authFlow, dialog, DialogButton.valueOf(which.name()));
    }
}
