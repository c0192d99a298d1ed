package app.core;

/**
 * A provider of the model loader and transcoder for a particular load.
 */
public interface ModelLoadProvider<A, T, Z, R> extends LoadProvider<T, Z> {

    /**
     * The loader maps model A to data T, and the transcoder maps Z to R.
     */
    ModelLoader<A, T> getModelLoader();

    ResourceTranscoder<Z, R> getTranscoder();
}
