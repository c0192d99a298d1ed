// Stand-in for Play services' Api.ApiOptions.Optional as SignInOptions names it, bundled as app.core.ClientOptions.
package app.core;

/** Options of an API that a client may go without. */
public interface ClientOptions {
}
