/*
 * Exposes one integer size for an item.
 */
package app.core;

public interface SizedItem {
	int size();
}
