/*
 * Final package-private class with no members; it cannot be subclassed.
 */
package app.core;

final class EmptyMarker {
}
