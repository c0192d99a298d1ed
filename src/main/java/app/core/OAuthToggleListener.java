/*
 * Result callback that passes the success flag unchanged to the fragment's showProviderDialog.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterOAuthFragment;

public class OAuthToggleListener implements BackupManager.ResultCallback {
    private final RegisterOAuthFragment fragment;

    public OAuthToggleListener(RegisterOAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.showProviderDialog(success);
    }
}
