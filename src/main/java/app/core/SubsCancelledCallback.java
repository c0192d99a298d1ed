package app.core;

/** Listener for the "subs_type_cancelled" key that {@link PremiumManager} registers. */
class SubsCancelledCallback extends PremiumKeyListener {

    SubsCancelledCallback(PremiumManager manager) {
        super(manager, "subs_type_cancelled");
    }
}
