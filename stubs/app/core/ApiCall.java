// Stand-in for Play services' TaskApiCall, bundled as app.core.ApiCall.
package app.core;

/** A call run on a connected API client; nothing runs one here. */
public abstract class ApiCall<A extends ServiceApi.Client, ResultT> {
}
