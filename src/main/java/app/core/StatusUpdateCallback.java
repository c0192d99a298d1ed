package app.core;

/** Listener for the status-update key that {@link PremiumManager} registers. */
class StatusUpdateCallback extends PremiumKeyListener {

    StatusUpdateCallback(PremiumManager manager) {
        super(manager, "status update");
    }
}
