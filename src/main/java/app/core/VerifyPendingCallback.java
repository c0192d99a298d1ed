package app.core;

/** Listener for the "files_premium_verify_pending" key that {@link PremiumManager} registers. */
class VerifyPendingCallback extends PremiumKeyListener {

    VerifyPendingCallback(PremiumManager manager) {
        super(manager, "files_premium_verify_pending");
    }
}
