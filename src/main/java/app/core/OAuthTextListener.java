/*
 * Link click callback that passes the clicked text to the fragment's hideKeyboard.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterOAuthFragment;

public class OAuthTextListener implements LinkStyle.OnClickListener {
    private final RegisterOAuthFragment fragment;

    public OAuthTextListener(RegisterOAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(String text) {
        fragment.hideKeyboard(text);
    }
}
