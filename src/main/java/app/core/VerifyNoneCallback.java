package app.core;

/** Listener for the "files_premium_verify_none" key that {@link PremiumManager} registers. */
class VerifyNoneCallback extends PremiumKeyListener {

    VerifyNoneCallback(PremiumManager manager) {
        super(manager, "files_premium_verify_none");
    }
}
