package app.core;

/** Listener for the "subs_type_pending_validation" key that {@link PremiumManager} registers. */
class SubsPendingValidationCallback extends PremiumKeyListener {

    SubsPendingValidationCallback(PremiumManager manager) {
        super(manager, "subs_type_pending_validation");
    }
}
