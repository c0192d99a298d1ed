package app.core;

/** Listener for the "m115" (cloud plan) key that {@link PremiumManager} registers. */
class M115StatusCallback extends PremiumKeyListener {

    M115StatusCallback(PremiumManager manager) {
        super(manager, "m115");
    }
}
