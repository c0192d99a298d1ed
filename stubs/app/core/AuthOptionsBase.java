// Stand-in for the options base class of Firebase Auth's API, bundled as app.core.AuthOptionsBase.
package app.core;

/** Options that are copied through {@link #copy()}. */
public abstract class AuthOptionsBase {

    public abstract AuthOptionsBase copy();
}
