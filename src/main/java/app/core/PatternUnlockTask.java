/*
 * Defers one call to PatternUnlockFragment$5$4.applyPatternResult. The fragment, the item list and
 * three flags are captured at construction and passed unchanged when run executes.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PatternUnlockFragment$5$4;

import java.util.List;

public class PatternUnlockTask implements Runnable {
    private final PatternUnlockFragment$5$4 fragment;
    private final List items;
    private final boolean animate;
    private final boolean showError;
    private final boolean resetPattern;

    public PatternUnlockTask(PatternUnlockFragment$5$4 fragment, List items, boolean animate, boolean showError, boolean resetPattern) {
        this.fragment = fragment;
        // Kept by reference, so changes made to the list before run executes are seen by
        // applyPatternResult.
        this.items = items;
        this.animate = animate;
        this.showError = showError;
        this.resetPattern = resetPattern;
    }

    @Override
    public void run() {
        PatternUnlockFragment$5$4.applyPatternResult(fragment, items, animate, showError, resetPattern);
    }
}
