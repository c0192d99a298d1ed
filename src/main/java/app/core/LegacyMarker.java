/*
 * Deprecated empty interface; implementing it adds no methods or behavior.
 */
package app.core;

@Deprecated
public interface LegacyMarker {
}
