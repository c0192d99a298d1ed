/*
 * Listens to the pattern view inside the settings lock dialog and starts a check when a pattern is
 * complete. It carries everything PatternCheckTask needs: the fragment, the views, the stored
 * secret, the main-thread handler, the dialog and the target intent. Starting a new pattern resets
 * the view and the prompt, while cleared and added-cell events do nothing.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import java.util.List;
import com.lanvozo.andrognito.R;

class PatternListener implements LockPatternView.OnPatternListener {
    final SettingsHeadersFragment fragment;
    final LockPatternView patternView;
    final TextView statusText;
    /**
     * Receives the stored secret from showPatternDialog, despite the name.
     */
    final String lockType;
    final Handler handler;
    final AlertDialogBuilder dialog;
    final Intent intent;

    PatternListener(SettingsHeadersFragment fragment, LockPatternView patternView, TextView statusText, String lockType, Handler handler, AlertDialogBuilder dialog, Intent intent) {
        this.fragment = fragment;
        this.patternView = patternView;
        this.statusText = statusText;
        this.lockType = lockType;
        this.handler = handler;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onPatternStart() {
        // Each new drawing clears a previous Wrong display and restores the drawing prompt.
        patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        statusText.setText(fragment.getString(R.string.pattern_drawing));
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Each detected pattern submits a separate check to the shared pool.
        ThreadPools.getInstance().getPool().submit(new PatternCheckTask(this, TaskPriority.NORMAL, pattern));
    }

}
