package app.core;

/**
 * Listener that stores the received value under the "t_c_su_s" settings node.
 */
class SuccessResponseListener implements AuthCallbacks.AuthEventListener {

    private static int currentIndex = 1;
    private static int pendingIndex = 0;
    final PremiumStore store;

    SuccessResponseListener(PremiumStore store) {
        this.store = store;
    }

    /**
     * Cycles the rotation indices around storing the value.
     */
    @Override
    public void onSuccess(String unlockDate) {
        // Indices wrap modulo 128, so they stay within 0..127; for example, pendingIndex 0 gives
        // currentIndex 69.
        currentIndex = (pendingIndex + 69) % 128;

        // The received value is written unchanged under "t_c_su_s" in the shared settings node.
        PremiumStore.getSettingsNode().child("t_c_su_s").setValue(unlockDate);

        pendingIndex = (currentIndex + 49) % 128;
        int next = pendingIndex + 69;
        currentIndex = next % 128;
        // Never taken: pendingIndex stays even, so next is always odd.
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onFailure(Exception result) {
        // Failure only advances the index and writes nothing to settings.
        currentIndex = (pendingIndex + 115) % 128;
    }
}
