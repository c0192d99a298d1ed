/*
 * BackupManager callback that passes its boolean result, together with the fragment captured at
 * construction, to RegisterEmailFragment's static dispatchPasswordPrompt.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

public class RegisterEmailCallback implements BackupManager.ResultCallback {
    private final RegisterEmailFragment fragment;

    public RegisterEmailCallback(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(boolean result) {
        RegisterEmailFragment.dispatchPasswordPrompt(this.fragment, result);
    }
}
