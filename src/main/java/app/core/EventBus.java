package app.core;

/**
 * The app's event bus: events posted here reach every subscriber registered here or on the default greenrobot bus, which it shares.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /** The shared bus. */
    public static EventBus getBus() {
        return INSTANCE;
    }

    /** Same as {@link #post(Object)}. */
    public void publish(Object event) {
        post(event);
    }

    /** Delivers the event to the subscribers of its type. */
    public void post(Object event) {
        bus.post(event);
    }

    /** Subscribes the object's {@code @Subscribe} methods. */
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }
}
