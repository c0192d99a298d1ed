package app.core;

/**
 * Listener that stores the received value under the "f_p_s" key.
 */
class ValueSaver implements AuthCallbacks.AuthEventListener {
    private static int pendingCode = 1;
    private static int lastCode;
    final PremiumStore store;

    ValueSaver(PremiumStore store) {
        this.store = store;
    }

    @Override
    public void onSuccess(String value) {
        // lastCode is never written in this class and stays 0, so pendingCode ends as 67, then 75.
        int i = lastCode;
        pendingCode = (i + 67) % 128;
        PremiumStore.getRootNode().get("f_p_s")
                .setValue(value);
        int i2 = lastCode;
        pendingCode = (i2 + 75) % 128;
    }

    @Override
    public void onFailure(Exception e) {
        int i = lastCode;
        // i2 is 0 + 7 = 7, which is odd, so the even test below fails.
        int i2 = i + 7;
        pendingCode = i2 % 128;
        // an even counter deliberately fails with a NullPointerException
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }
}
