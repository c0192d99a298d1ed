// Stand-in for Glide 3's ModelLoader, bundled as app.core.ModelLoader.
package app.core;

/**
 * Gives the fetcher of a model's data. The bundled loaders name that step in two ways
 * ({@link #loadModel} and {@link #loadFile}), which call each other by default, so a loader
 * overrides one of them.
 */
public interface ModelLoader<A, T> {

    default DataFetcher<T> loadModel(A model, int width, int height) {
        return loadFile(model, width, height);
    }

    default DataFetcher<T> loadFile(A model, int width, int height) {
        return loadModel(model, width, height);
    }
}
