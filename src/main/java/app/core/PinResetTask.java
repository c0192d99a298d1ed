/*
 * Defers one call to PinResetFragment$5$4.handleMatchResult. The fragment and the animate and
 * showError flags are fixed at construction and passed unchanged when run executes.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinResetFragment$5$4;

public class PinResetTask implements Runnable {
    private final PinResetFragment$5$4 fragment;
    private final boolean animate;
    private final boolean showError;

    public PinResetTask(PinResetFragment$5$4 fragment, boolean animate, boolean showError) {
        this.fragment = fragment;
        this.animate = animate;
        this.showError = showError;
    }

    @Override
    public void run() {
        PinResetFragment$5$4.handleMatchResult(fragment, animate, showError);
    }
}
