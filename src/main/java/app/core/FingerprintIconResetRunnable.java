/*
 * Runnable that asks a FingerprintUnlockFragment.AuthCallback to reset its icon, so the reset can
 * be scheduled anywhere a Runnable is accepted.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.FingerprintUnlockFragment;

public class FingerprintIconResetRunnable implements Runnable {

    private final FingerprintUnlockFragment.AuthCallback callback;

    public FingerprintIconResetRunnable(FingerprintUnlockFragment.AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the callback this wrapper was built with.
        callback.resetIcon();
    }
}
