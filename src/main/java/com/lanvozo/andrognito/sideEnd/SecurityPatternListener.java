package com.lanvozo.andrognito.sideEnd;

import app.core.PatternCodec;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;
import java.util.List;

/** A new pattern drawn twice alike in the dialog after the security question; then Continue is enabled. */
class SecurityPatternListener implements LockPatternView.OnPatternListener {
    private final MainPatternLogin activity;
    private final MaterialDialog dialog;

    SecurityPatternListener(MainPatternLogin activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPatternStart() {
        activity.dialogLockPattern.setDisplayMode(LockPatternView.DisplayMode.Correct);
        activity.dialogInfoText.setText(activity.getString(R.string.msg_release_finger_when_done));
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        String drawn = PatternCodec.patternToString(pattern);
        if (pattern.size() < 4) {
            activity.dialogLockPattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            activity.dialogInfoText.setText(activity.getString(R.string.msg_connect_4dots));
        } else if (activity.recoveryStep == 0) {
            activity.recoveryInput = drawn;
            activity.recoveryStep = 1;
            activity.dialogLockPattern.clearPattern();
            activity.dialogInfoText.setText(activity.getString(R.string.msg_redraw_pattern_to_confirm));
        } else if (drawn.equals(activity.recoveryInput)) {
            activity.dialogLockPattern.disableInput();
            activity.dialogInfoText.setText(activity.getString(R.string.msg_your_new_unlock_pattern));
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        } else {
            activity.recoveryStep = 0;
            activity.dialogLockPattern.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            activity.dialogInfoText.setText(activity.getString(R.string.msg_pattern_mismatch));
        }
    }
}
