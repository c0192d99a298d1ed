/*
 * Single-method predicate that decides whether an Operation is accepted; RangeFilter decides by
 * the operation's name.
 */
package app.core;

public interface OperationFilter {

    boolean accepts(Operation<?, ?> op);

}
