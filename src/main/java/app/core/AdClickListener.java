/*
 * Declares a listener type that adds no members to BaseListener.
 */
package app.core;

public interface AdClickListener extends BaseListener {
}
