/*
 * Immutable holder pairing a primary and a secondary ApiInstance with an OperationFilter; all
 * three fields are final and set only in the constructor.
 */
package app.core;

final class CallPair<O extends AbstractOption> {
    public final ApiInstance<O> primary;
    public final ApiInstance<O> secondary;
    public final OperationFilter filter;

    public CallPair(ApiInstance<O> primary, ApiInstance<O> secondary,
            OperationFilter filter) {
        this.primary = primary;
        this.secondary = secondary;
        this.filter = filter;
    }
}
