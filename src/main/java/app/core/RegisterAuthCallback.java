package app.core;

/** Listener for the "true" (premium on) key that {@link PremiumManager} registers. */
class RegisterAuthCallback extends PremiumKeyListener {

    RegisterAuthCallback(PremiumManager manager) {
        super(manager, "true");
    }
}
