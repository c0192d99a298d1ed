package app.core;

/** Listener for the "files_premium_verify_success" key that {@link PremiumManager} registers. */
class VerifySuccessCallback extends PremiumKeyListener {

    VerifySuccessCallback(PremiumManager manager) {
        super(manager, "files_premium_verify_success");
    }
}
