package app.core;

/**
 * Asks the files screen to load the active vault's files again.
 */
public class ReloadFilesEvent {
}
