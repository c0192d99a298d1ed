package app.core;

/** Listener for the "files_premium_verify_failed" key that {@link PremiumManager} registers. */
class VerifyFailedCallback extends PremiumKeyListener {

    VerifyFailedCallback(PremiumManager manager) {
        super(manager, "files_premium_verify_failed");
    }
}
