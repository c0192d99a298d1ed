// Stand-in for Glide 3's LoadProvider, bundled as app.core.LoadProvider2.
package app.core;

/** The app's ModelLoadProvider under a second name. */
public interface LoadProvider2<A, T, Z, R> extends ModelLoadProvider<A, T, Z, R> {
}
