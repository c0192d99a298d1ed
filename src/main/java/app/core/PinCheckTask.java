/*
 * Checks the PIN field's text on a pool thread each time it changes, and applies the result on the
 * main thread. run refreshes the fragment's time-code settings, then compares the text to the
 * stored PIN and to the fragment's current and next time codes. It posts all three results, and
 * showPinResult decides which matches open the target activity.
 */
package app.core;

import android.content.Intent;

import org.apache.commons.lang3.StringUtils;
import com.lanvozo.andrognito.R;

class PinCheckTask extends BackgroundTask {
    final PinTextWatcher watcher;
    final String typed;

    PinCheckTask(PinTextWatcher watcher, TaskPriority priority, String typed) {
        super(priority);
        this.watcher = watcher;
        this.typed = typed;
    }

    @Override
    public void run() {
        // Runs first so that currentCode, nextCode, timeCodesEnabled and strictMode reflect the
        // current minute before the comparisons below read them.
        watcher.fragment.loadTimeSettings();
        boolean ok = PasswordHasher.verifyPassword(typed, watcher.storedPin);
        // StringUtils.equals is null-safe, so a code that was never computed simply does not
        // match.
        boolean currentCode = StringUtils.equals(typed, watcher.fragment.currentCode);
        boolean nextCode = StringUtils.equals(typed, watcher.fragment.nextCode);
        watcher.handler.post(new PinResultRunnable(this, ok, currentCode, nextCode, watcher.dialog, watcher.intent));
    }

    final void showPinResult(boolean success, boolean currentCode, boolean nextCode, AlertDialogBuilder pinDialog, Intent intent) {
        // With time codes off, only the stored PIN is accepted. With time codes on and strictMode
        // set, the stored PIN or either time code is accepted. With time codes on and strictMode
        // not set, only the time codes are accepted. Example: time codes on, strictMode false,
        // stored PIN 1234 and currentCode 0307; typing 1234 shows the error, while typing 0307
        // opens the screen.
        if (watcher.fragment.timeCodesEnabled){
            if (watcher.fragment.strictMode){
                if (success || currentCode || nextCode){
                    // PIN matched
                    pinDialog.dismiss();
                    watcher.fragment.startActivity(intent);
                    ((ActivityTransitions) watcher.fragment.getActivity()).slideInTransition(watcher.fragment.getActivity());
                }else {
                    // PIN was incorrect
                    watcher.fragment.passwordField.setError(watcher.fragment.getString(R.string.error_pin));
                }
            }else {
                if(currentCode || nextCode){
                    // PIN matched
                    pinDialog.dismiss();
                    watcher.fragment.startActivity(intent);
                    ((ActivityTransitions) watcher.fragment.getActivity()).slideInTransition(watcher.fragment.getActivity());
                }else {
                    // PIN was incorrect
                    watcher.fragment.passwordField.setError(watcher.fragment.getString(R.string.error_pin));
                }
            }
        }else {
            if (success) {
                // PIN matched
                pinDialog.dismiss();
                watcher.fragment.startActivity(intent);
                ((ActivityTransitions) watcher.fragment.getActivity()).slideInTransition(watcher.fragment.getActivity());
            } else {
                // PIN was incorrect
                watcher.fragment.passwordField.setError(watcher.fragment.getString(R.string.error_pin));
            }
        }
    }
}
