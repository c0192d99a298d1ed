/*
 * Pairs an integer amount with a string type that implementers expose.
 */
package app.core;

public interface TypedAmount {

    int getAmount();

    String getType();
}
