/*
 * Defers PinResetFragment$5.onPinCleared for the fragment captured at construction until the
 * runnable is executed.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinResetFragment$5;

public class PinResetHideTask implements Runnable {
    private final PinResetFragment$5 fragment;

    public PinResetHideTask(PinResetFragment$5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PinResetFragment$5.onPinCleared(fragment);
    }
}
