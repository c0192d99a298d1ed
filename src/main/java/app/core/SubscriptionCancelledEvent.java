package app.core;

/**
 * Sent when the server reports the cloud subscription cancelled or expired; the stored plan is
 * already back to the free one.
 */
public class SubscriptionCancelledEvent {
}
