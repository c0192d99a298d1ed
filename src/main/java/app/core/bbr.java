package app.core;

/**
 * Event bus of the purchase tasks, which stay as given (its members keep their short names); it
 * shares the default greenrobot bus, so events posted here reach subscribers registered on
 * {@link EventBus} and {@link EventDispatcher} too.
 */
public final class bbr {

    private static final bbr INSTANCE = new bbr();

    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

    private bbr() {
    }

    /** The shared bus. */
    public static bbr ˏ() {
        return INSTANCE;
    }

    /** Delivers the event to the subscribers of its type. */
    public void ॱ(Object event) {
        bus.post(event);
    }

    /** Subscribes the object's {@code @Subscribe} methods. */
    public void ˋ(Object subscriber) {
        bus.register(subscriber);
    }

    /** Unsubscribes the object. */
    public void ˊ(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** Whether the object is subscribed. */
    public boolean ˏ(Object subscriber) {
        return bus.isRegistered(subscriber);
    }
}
