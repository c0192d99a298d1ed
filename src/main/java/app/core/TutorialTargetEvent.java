package app.core;

/**
 * Posted when the user taps the target of a tutorial showcase; carries the id of that tutorial
 * step.
 */
public class TutorialTargetEvent {

    private final int eventId;

    public TutorialTargetEvent(int eventId) {
        this.eventId = eventId;
    }
}
