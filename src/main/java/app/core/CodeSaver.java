package app.core;

/**
 * Listener that stores the received value under the "c_t_u" key.
 */
class CodeSaver implements AuthCallbacks.AuthEventListener {
    private static int pendingIndex;
    private static int lastIndex = 1;
    final PremiumStore store;

    CodeSaver(PremiumStore store) {
        this.store = store;
    }

    @Override
    public void onSuccess(String value) {
        int i = lastIndex;
        // Each update adds an odd step across the two counters, keeping lastIndex odd and
        // pendingIndex even; from the start, 1 + 65 = 66.
        int i2 = i + 65;
        pendingIndex = i2 % 128;
        if (i2 % 2 == 0) {
            PremiumStore.getRootNode().get("c_t_u")
                    .setValue(value);
        } else {
            PremiumStore.getRootNode().get("c_t_u")
                    .setValue(value);
            // an odd counter deliberately fails with a NullPointerException
            int length = ((Object[]) null).length;
        }
        int i3 = lastIndex;
        // On the first call this is 1 + 85 = 86, still even.
        pendingIndex = (i3 + 85) % 128;
    }

    @Override
    public void onFailure(Exception e) {
        int i = pendingIndex;
        // An even pendingIndex plus 117 is odd, e.g. 86 + 117 = 203, leaving lastIndex 75.
        int i2 = i + 117;
        lastIndex = i2 % 128;
        // an even counter deliberately fails with an ArithmeticException
        if (i2 % 2 == 0) {
            int quotient = 27 / 0;
        }
    }
}
