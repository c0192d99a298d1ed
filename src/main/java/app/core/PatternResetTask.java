package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PatternResetFragment$4$2;

/**
 * Wraps a verify result in a Runnable so handleVerifyResult can be posted and applied later.
 */
public class PatternResetTask implements Runnable {
    private final PatternResetFragment$4$2 fragment;
    private final boolean animate;
    private final boolean showError;

    public PatternResetTask(PatternResetFragment$4$2 fragment, boolean animate, boolean showError) {
        this.fragment = fragment;
        this.animate = animate;
        this.showError = showError;
    }

    @Override
    public void run() {
        PatternResetFragment$4$2.dispatchVerifyResult(fragment, animate, showError);
    }
}
