package app.core;

/**
 * Listener that stores the received value under the "t_bl_ts" key.
 */
class TimestampSaver implements AuthCallbacks.AuthEventListener {
    private static int pendingStamp;
    private static int lastStamp = 1;
    final PremiumStore store;

    TimestampSaver(PremiumStore store) {
        this.store = store;
    }

    @Override
    public void onSuccess(String value) {
        // lastStamp stays odd and pendingStamp even, since each update adds an odd step to the
        // other counter; from lastStamp 1 this gives 104.
        int i = lastStamp;
        pendingStamp = (i + 103) % 128;
        PremiumStore.getRootNode().get("t_bl_ts")
                .setValue(value);
        int i2 = lastStamp;
        // From lastStamp 1, i3 is 62.
        int i3 = i2 + 61;
        pendingStamp = i3 % 128;
        // an odd counter deliberately fails with a NullPointerException
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onFailure(Exception e) {
        int i = pendingStamp;
        // An even pendingStamp plus 57 is odd, e.g. 62 + 57 = 119.
        int i2 = i + 57;
        lastStamp = i2 % 128;
        // an even counter deliberately fails with a NullPointerException
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }
}
