package app.core;

/**
 * Posted when the premium or subscription status has been reset and screens should read it again.
 */
public class StatusResetEvent {
}
