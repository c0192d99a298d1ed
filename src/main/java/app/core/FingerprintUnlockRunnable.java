/*
 * Runnable that calls resetIcon on the FingerprintUnlockFragment captured at construction, so the
 * icon reset can be scheduled as a task.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.FingerprintUnlockFragment;

public class FingerprintUnlockRunnable implements Runnable {

    private final FingerprintUnlockFragment fragment;

    public FingerprintUnlockRunnable(FingerprintUnlockFragment fingerprintUnlockFragment) {
        this.fragment = fingerprintUnlockFragment;
    }

    public void run() {
        this.fragment.resetIcon();
    }
}
