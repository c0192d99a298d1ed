package app.core;

/** Listener for the "p2540" (cloud plan) key that {@link PremiumManager} registers. */
class P2540StatusCallback extends PremiumKeyListener {

    P2540StatusCallback(PremiumManager manager) {
        super(manager, "p2540");
    }
}
