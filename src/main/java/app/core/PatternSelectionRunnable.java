package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.PatternSelectionListener;

/**
 * Posted after the first pattern is taken: clears the pattern view and asks for the pattern again.
 */
public class PatternSelectionRunnable implements Runnable {
    private final PatternSelectionListener listener;

    public PatternSelectionRunnable(PatternSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PatternSelectionListener.runResetPattern(listener);
    }
}
