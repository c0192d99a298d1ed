/*
 * Base for option objects that are both ServiceApi.Options and Cloneable; clone() just returns
 * copy(), so each subclass defines its copying in copy().
 */
package app.core;

public abstract class AbstractOption implements ServiceApi.Options, Cloneable {

    boolean dirty;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public abstract AbstractOption copy();

}
