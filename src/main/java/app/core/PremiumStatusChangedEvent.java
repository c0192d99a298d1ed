package app.core;

/**
 * Posted after the server check of a purchase or subscription changed the stored premium state,
 * so screens read it again.
 */
public class PremiumStatusChangedEvent {
}
