package app.core;

/**
 * Listener that stores the received value under the "t_bl_ts_p" key.
 */
class TokenSaver implements AuthCallbacks.AuthEventListener {
    private static int pendingToken = 1;
    private static int lastToken;
    final PremiumStore store;

    TokenSaver(PremiumStore store) {
        this.store = store;
    }

    @Override
    public void onSuccess(String value) {
        // pendingToken starts at 1 and is never written here, so lastToken becomes 124, then 56.
        int i = pendingToken;
        lastToken = (i + 123) % 128;
        PremiumStore.getRootNode().get("t_bl_ts_p")
                .setValue(value);
        int i2 = pendingToken;
        lastToken = (i2 + 55) % 128;
    }

    @Override
    public void onFailure(Exception e) {
        int i = pendingToken;
        // i2 is 1 + 83 = 84, which is even, so lastToken becomes 84.
        int i2 = i + 83;
        lastToken = i2 % 128;
        // an odd counter deliberately fails with an ArithmeticException
        if (i2 % 2 != 0) {
            int quotient = 92 / 0;
        }
    }
}
