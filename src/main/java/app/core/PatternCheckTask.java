/*
 * Checks a finished pattern on a pool thread and shows the result on the main thread. run encodes
 * the cells, verifies them against the secret held by the PatternListener and posts a
 * PatternLockTask. showPatternResult either dismisses the dialog and opens the target activity, or
 * shows the error text and marks the drawn pattern as wrong.
 */
package app.core;

import android.content.Intent;
import android.widget.TextView;

import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import java.util.List;
import com.lanvozo.andrognito.R;

class PatternCheckTask extends BackgroundTask {
    final PatternListener listener;
    final List cells;

    PatternCheckTask(PatternListener listener, TaskPriority priority, List cells) {
        super(priority);
        this.listener = listener;
        this.cells = cells;
    }

    @Override
    public void run() {
        // listener.lockType holds the stored secret that the fragment passed in, not a lock kind.
        boolean ok = PasswordHasher.verifyPassword(PatternCodec.encode(cells), listener.lockType);
        listener.handler.post(new PatternLockTask(this, ok, (MaterialDialog) listener.dialog, listener.intent, listener.statusText, listener.patternView));
    }

    final void showPatternResult(boolean success, AlertDialogBuilder patternDialog, Intent intent, TextView messageText, LockPatternView patternView) {
        if (success) {
            // Pattern matched
            patternDialog.dismiss();
            listener.fragment.startActivity(intent);
            ((ActivityTransitions) listener.fragment.getActivity()).slideInTransition(listener.fragment.getActivity());
        } else {
            // Pattern was incorrect
            messageText.setText(listener.fragment.getString(R.string.text_pattern_error));
            // onPatternStart switches the view back to Correct when the next pattern begins.
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
    }
}
