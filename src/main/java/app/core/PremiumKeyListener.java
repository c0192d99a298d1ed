package app.core;

/**
 * Listener that {@link PremiumManager} registers for one premium-status key (premium on or off,
 * purchase check state, plan id, subscription state); it logs how the request for that key ended.
 */
abstract class PremiumKeyListener implements AuthCallbacks.AuthEventListener {

    final PremiumManager manager;
    private final String key;

    PremiumKeyListener(PremiumManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void onSuccess(String value) {
        Logger2.log("Premium key %s done: %s", key, value);
    }

    @Override
    public void onFailure(Exception e) {
        Logger2.error("Premium key %s failed: %s", key, e);
    }
}
