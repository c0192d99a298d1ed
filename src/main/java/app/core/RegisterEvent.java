package app.core;

/**
 * Posted when a new account has finished setup and has no data migrated from the older version.
 */
public class RegisterEvent {
}
