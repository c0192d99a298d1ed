/*
 * Runs the final check on a confirmed new pattern: on a pool thread it verifies the fragment's
 * saved pattern against two stored values, then hands both results to the main thread through the
 * fragment's handler. If either verification succeeds, the pattern is rejected and the user starts
 * over from the first draw. Otherwise input stays locked and the fragment stores the pattern.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import app.core.AnimationUtils2;
import app.core.BackgroundTask;
import app.core.PatternResetTask;
import app.core.PasswordHasher;
import app.core.TaskPriority;

  /**
   * Checks the confirmed pattern against the stored codes off the main thread
   * and posts the result back to the fragment's handler.
   */
  public class ConfirmedPatternCheckTask extends BackgroundTask {
    final PatternResetListener this$1;

    final String passwordFlag;

    final String statusCode;

    ConfirmedPatternCheckTask(final PatternResetListener this$1,
        final TaskPriority priority,
        final String passwordFlag,
        final String statusCode) {
      super(priority);
      this.this$1 = this$1;
      this.passwordFlag = passwordFlag;
      this.statusCode = statusCode;
    }



    @Override public void run() {
      // Both verifications run here, off the UI thread, and no view is touched until the post
      // below.
      final  boolean isPasswordStatus = PasswordHasher.verifyPassword(this$1.fragment.savedPattern,passwordFlag);
      final  boolean isLockedStatus = PasswordHasher.verifyPassword(this$1.fragment.savedPattern,statusCode);
      this$1.fragment.handler.post(new PatternResetTask(this,isPasswordStatus,isLockedStatus));


    }

    private void handleVerifyResult(boolean isLocked,boolean isMarkedPermanently) {
      // A match with either stored value rejects the new pattern, and setting firstEntry back to
      // true makes the next draw a fresh first entry rather than a confirmation.
      if (isLocked || isMarkedPermanently){
        this$1.fragment.mPatternInfo.setText(this$1.fragment.getString(R.string.pattern_incorrect));
        this$1.fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0F,500L,0L));
        this$1.fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        this$1.fragment.firstEntry = true;
      }else {
        // Input stays disabled while resetPattern saves the code and the snackbar shows.
        this$1.fragment.mPatternLock.disableInput();

        this$1.fragment.resetPattern();

      }
    }

    // Called by PatternResetTask on the main thread
    public static void dispatchVerifyResult(ConfirmedPatternCheckTask task, boolean isLocked, boolean isMarkedPermanently) {
      task.handleVerifyResult(isLocked, isMarkedPermanently);
    }
  }
