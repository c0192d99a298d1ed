package app.core;

/** Listener for the status-label key that {@link PremiumManager} registers. */
class StatusLabelCallback extends PremiumKeyListener {

    StatusLabelCallback(PremiumManager manager) {
        super(manager, "status label");
    }
}
