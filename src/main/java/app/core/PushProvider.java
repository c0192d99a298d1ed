/*
 * Enum of push providers, each carrying a lowercase name.
 */
package app.core;

/**
 * Push provider enum for push
 */
enum PushProvider {
    FCM("fcm"), GCM("gcm"), NONE("none");

    private final String providerName;

    PushProvider(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public String toString() {
        // Returns the lowercase name, so FCM gives fcm rather than the constant name.
        return providerName;
    }

}
