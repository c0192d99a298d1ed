package app.core;

/** Listener for the "false" (premium off) key that {@link PremiumManager} registers. */
class UnregisterAuthCallback extends PremiumKeyListener {

    UnregisterAuthCallback(PremiumManager manager) {
        super(manager, "false");
    }
}
