package app.core;

/**
 * A step chained after another result with {@link AsyncResult#then}: takes that result and
 * returns the next {@link AsyncResult}.
 */
public interface BooleanFunction {
    Object call(Object t1);
}
