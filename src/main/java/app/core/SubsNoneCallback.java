package app.core;

/** Listener for the "subs_type_none" key that {@link PremiumManager} registers. */
class SubsNoneCallback extends PremiumKeyListener {

    SubsNoneCallback(PremiumManager manager) {
        super(manager, "subs_type_none");
    }
}
