package app.core;

/**
 * Posted when restoring files has finished; the files screen reports it and reloads.
 */
public class TransferSuccessEvent {
}
