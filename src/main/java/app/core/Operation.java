/*
 * Abstract ApiCall that adds a package-private name; RangeFilter looks operations up by this name.
 */
package app.core;

public abstract class Operation<A extends ServiceApi.Client, ResultT> extends ApiCall<A, ResultT> {

    abstract String getName();

}
