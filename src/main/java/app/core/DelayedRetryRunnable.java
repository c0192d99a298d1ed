package app.core;

/**
 * Posted by {@link VaultUnlockActivity#onNetworkRetry} a moment after the error dialog closes;
 * signs the user out and opens the sign-in screen.
 */
class DelayedRetryRunnable implements Runnable {

    private final VaultUnlockActivity activity;

    DelayedRetryRunnable(VaultUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logoutToAuth();
    }
}
