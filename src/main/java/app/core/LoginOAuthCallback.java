/*
 * Handles clicks on a styled link by passing the string the listener receives straight to
 * LoginOAuthFragment.showMessage.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.LoginOAuthFragment;

public class LoginOAuthCallback implements LinkStyle.OnClickListener {
    private final LoginOAuthFragment fragment;

    public LoginOAuthCallback(LoginOAuthFragment loginOAuthFragment) {
        this.fragment = loginOAuthFragment;
    }

    @Override
    public void onClick(String s) {
        fragment.showMessage(s);
    }
}
