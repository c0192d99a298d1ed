/*
 * Empty interface; implementing it adds no methods or behavior to a class.
 */
package app.core;

public interface MarkerInterface {
}
