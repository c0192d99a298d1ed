/*
 * Captures the arguments of PatternCheckTask.showPatternResult so that call can run later as a
 * Runnable. run makes the call exactly as captured, with no checks of its own.
 */
package app.core;

import android.content.Intent;
import android.widget.TextView;

import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

class PatternLockTask implements Runnable {

    private PatternCheckTask that;
    private boolean rerun;
    private MaterialDialog dilaog;
    private Intent intent;
    private TextView tv_status;
    private LockPatternView lockPatternView;

    public PatternLockTask(PatternCheckTask patternCheckTask, boolean rerun, MaterialDialog dilaog, Intent intent, TextView tv_status, LockPatternView lockPatternView) {
        this.that = patternCheckTask;
        this.rerun = rerun;
        this.dilaog = dilaog;
        this.intent = intent;
        this.tv_status = tv_status;
        this.lockPatternView = lockPatternView;
    }

    @Override
    public void run() {
        // The arguments go through in the order the constructor received them, and the captured
        // task is the receiver of the call.
        that.showPatternResult(rerun,dilaog,intent,tv_status,lockPatternView);
    }
}
