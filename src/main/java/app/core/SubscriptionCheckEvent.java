package app.core;

/**
 * Posted to ask the home screen to check the subscription status again.
 */
public class SubscriptionCheckEvent {
}
