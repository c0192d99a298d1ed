/*
 * Defers one call to ConfirmedPatternCheckTask.dispatchVerifyResult. The fragment and the animate
 * and showError flags are fixed at construction and passed unchanged whenever the runnable is
 * executed.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.ConfirmedPatternCheckTask;

public class PatternResetTask implements Runnable {
    private final ConfirmedPatternCheckTask fragment;
    private final boolean animate;
    private final boolean showError;

    public PatternResetTask(ConfirmedPatternCheckTask fragment, boolean animate, boolean showError) {
        this.fragment = fragment;
        this.animate = animate;
        this.showError = showError;
    }

    @Override
    public void run() {
        ConfirmedPatternCheckTask.dispatchVerifyResult(fragment, animate, showError);
    }
}
