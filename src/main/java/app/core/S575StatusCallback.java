package app.core;

/** Listener for the "s575" (cloud plan) key that {@link PremiumManager} registers. */
class S575StatusCallback extends PremiumKeyListener {

    S575StatusCallback(PremiumManager manager) {
        super(manager, "s575");
    }
}
