package app.core;

import android.content.Intent;
import android.os.Handler;

/**
 * The submit button of the settings password dialog: checks the typed password against the
 * stored one and, if it matches, opens the protected screen.
 */
class PasswordSubmitCallback implements AlertDialogBuilder.ActionCallback {

    private final SettingsHeadersFragment fragment;
    private final String password;
    private final Handler handler;
    private final Intent intent;

    public PasswordSubmitCallback(SettingsHeadersFragment fragment, String password, Handler handler, Intent intent) {
        this.fragment = fragment;
        this.password = password;
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 which) {
        fragment.checkPasswordInput(password, handler, intent, dialog, which);
    }
}
