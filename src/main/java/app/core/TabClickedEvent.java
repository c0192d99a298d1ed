package app.core;

/**
 * Posted when a tab of the files screen is tapped.
 */
public class TabClickedEvent {
}
