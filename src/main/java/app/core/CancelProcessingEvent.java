package app.core;

/**
 * Posted when the user taps the action of the "processing" snackbar, to ask the running work to
 * stop.
 */
public class CancelProcessingEvent {
}
