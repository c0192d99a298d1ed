package app.core;

/** Listener for the "s1015" (cloud plan) key that {@link PremiumManager} registers. */
class S1015StatusCallback extends PremiumKeyListener {

    S1015StatusCallback(PremiumManager manager) {
        super(manager, "s1015");
    }
}
