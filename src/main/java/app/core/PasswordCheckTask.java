/*
 * Verifies a typed password against the stored secret on a pool thread, then reports back through
 * the handler. run posts an IntentDispatchRunnable carrying the result. showPasswordResult
 * dismisses the dialog and opens the target activity on a match, or sets an error on the
 * fragment's passwordField otherwise.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import com.lanvozo.andrognito.R;

class PasswordCheckTask extends BackgroundTask {
    final SettingsHeadersFragment fragment;
    final String input;
    final String stored;
    final Handler handler;
    final AlertDialogBuilder dialog;
    final Intent intent;

    PasswordCheckTask(SettingsHeadersFragment fragment, TaskPriority priority, String input, String stored, Handler handler, AlertDialogBuilder dialog, Intent intent) {
        super(priority);
        this.fragment = fragment;
        this.input = input;
        this.stored = stored;
        this.handler = handler;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Only the boolean result crosses over to the handler's thread; no view is touched here.
        boolean ok = PasswordHasher.verifyPassword(input, stored);
        handler.post(new IntentDispatchRunnable(this, ok, (MaterialDialog) dialog, intent));
    }

    /**
     * Touches views and starts an activity, so it must run on the main thread that the fragment's
     * handler is bound to.
     */
    final void showPasswordResult(boolean success, AlertDialogBuilder passwordDialog, Intent intent) {
        if (success) {
            // Password matched
            passwordDialog.dismiss();
            fragment.startActivity(intent);
            ((ActivityTransitions) fragment.getActivity()).slideInTransition(fragment.getActivity());
        } else {
            // Password was incorrect
            fragment.passwordField.setError(fragment.getString(R.string.error_password));
        }
    }
}
