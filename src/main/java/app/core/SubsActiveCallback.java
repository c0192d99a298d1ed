package app.core;

/** Listener for the "subs_type_active" key that {@link PremiumManager} registers. */
class SubsActiveCallback extends PremiumKeyListener {

    SubsActiveCallback(PremiumManager manager) {
        super(manager, "subs_type_active");
    }
}
