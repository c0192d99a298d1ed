/*
 * Empty final class that cannot be subclassed and declares no members.
 */
package app.core;

public final class PlaceholderD {
}
