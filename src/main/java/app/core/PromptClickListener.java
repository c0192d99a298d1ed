package app.core;

import android.content.Intent;
import android.view.View;

/**
 * The fallback link of the fingerprint prompt: closes the prompt and asks for the fallback lock
 * before opening the protected screen.
 */
class PromptClickListener implements View.OnClickListener {

    private final SettingsHeadersFragment fragment;
    private final AlertDialogBuilder dialog;
    private final Intent intent;

    public PromptClickListener(SettingsHeadersFragment fragment, AlertDialogBuilder dialog, Intent intent) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmLockAndProceedPrivate(dialog, intent, view);
    }
}
