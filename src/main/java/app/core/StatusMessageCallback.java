package app.core;

/** Listener for the status-message key that {@link PremiumManager} registers. */
class StatusMessageCallback extends PremiumKeyListener {

    StatusMessageCallback(PremiumManager manager) {
        super(manager, "status message");
    }
}
