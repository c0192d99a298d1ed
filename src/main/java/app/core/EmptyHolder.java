/*
 * Declares a package-private final class that has no members.
 */
package app.core;

final class EmptyHolder {
}
