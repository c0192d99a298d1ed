package app.core;

/** Listener for the "f00" (free cloud plan) key that {@link PremiumManager} registers. */
class F00StatusCallback extends PremiumKeyListener {

    F00StatusCallback(PremiumManager manager) {
        super(manager, "f00");
    }
}
