package app.core;

/**
 * Posted while files are being processed; the files screen then shows a snackbar whose action
 * posts {@link CancelProcessingEvent}.
 */
public class ProcessingEvent {
}
