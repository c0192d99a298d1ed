package app.core;

/** How urgent a task handed to the app's thread pools is, lowest first. */
public enum TaskPriority {
    BACKGROUND,
    NORMAL,
    DEFAULT,
    HIGH
}
