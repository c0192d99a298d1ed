// Stand-in for the CleverTap SDK's event detail, the record of one event raised on this device.
package app.core;

/** When an event was last raised. */
final class EventDetail {

    private final int lastTime;

    /** lastTime in epoch seconds. */
    EventDetail(int lastTime) {
        this.lastTime = lastTime;
    }

    /** When the event was last raised, in epoch seconds. */
    int getLastTime() {
        return lastTime;
    }
}
