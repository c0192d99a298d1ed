package app.core;

/**
 * Event bus used by the main screen and the cleanup jobs; it shares the default greenrobot bus.
 */
public final class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

    private EventDispatcher() {
    }

    public static EventDispatcher getDefault() {
        return INSTANCE;
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /** Same as {@link #post(Object)}. */
    public void dispatch(Object event) {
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
