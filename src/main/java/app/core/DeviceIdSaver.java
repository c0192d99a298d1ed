package app.core;

/**
 * Listener that stores the received value under the "f_p_i_d" key.
 */
class DeviceIdSaver implements AuthCallbacks.AuthEventListener {
    private static int pendingDeviceFlag = 1;
    private static int lastDeviceIndex;
    final PremiumStore store;

    DeviceIdSaver(PremiumStore store) {
        this.store = store;
    }

    @Override
    public void onSuccess(String value) {
        int i = lastDeviceIndex;
        // From lastDeviceIndex 0 the flag becomes 109; adding 65 gives 174, stored as 46.
        pendingDeviceFlag = (i + 109) % 128;
        PremiumStore.getRootNode().get("f_p_i_d")
                .setValue(value);
        int i2 = pendingDeviceFlag;
        // An odd flag plus 65 is even, so lastDeviceIndex stays even.
        int i3 = i2 + 65;
        lastDeviceIndex = i3 % 128;
        // an odd counter deliberately fails with a NullPointerException
        if (i3 % 2 != 0) {
            ((DeviceIdSaver) null).hashCode();
        }
    }

    @Override
    public void onFailure(Exception e) {
        int i = pendingDeviceFlag;
        // pendingDeviceFlag is always odd, so this also leaves an even value.
        lastDeviceIndex = (i + 67) % 128;
    }
}
