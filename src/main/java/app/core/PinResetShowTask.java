/*
 * Defers PinResetFragment$5.showPinRetryError for the fragment captured at construction until the
 * runnable is executed.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinResetFragment$5;

public class PinResetShowTask implements Runnable {
    private final PinResetFragment$5 fragment;

    public PinResetShowTask(PinResetFragment$5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PinResetFragment$5.showPinRetryError(fragment);
    }
}
