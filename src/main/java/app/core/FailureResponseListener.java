package app.core;

/**
 * Listener that stores the received value under the "f_c_sb_tp" settings node.
 */
class FailureResponseListener implements AuthCallbacks.AuthEventListener {

    private static int pendingIndex = 0;
    private static int currentIndex = 1;
    final PremiumStore store;

    FailureResponseListener(PremiumStore store) {
        this.store = store;
    }

    /**
     * Cycles the rotation index and stores the value under the "f_c_sb_tp" node.
     */
    @Override
    public void onSuccess(String errorMessage) {
        // Both branches store the same value, so the write happens whatever the parity; for
        // example, currentIndex 1 gives next 36.
        int next = currentIndex + 35;
        pendingIndex = next % 128;

        if (next % 2 == 0) {
            PremiumStore.getSettingsNode().child("f_c_sb_tp").setValue(errorMessage);
        } else {
            PremiumStore.getSettingsNode().child("f_c_sb_tp").setValue(errorMessage);
            // Never reached: currentIndex stays odd, so next is always even.
            ((FailureResponseListener) null).hashCode();
        }
    }

    @Override
    public void onFailure(Exception result) {
        // Failure only moves the index, modulo 128, and leaves the "f_c_sb_tp" node untouched.
        currentIndex = (pendingIndex + 43) % 128;
    }
}
