/*
 * AnimationFactory that builds ItemStores from a config and id. The enter variant wraps a
 * StreamLoader that uses this factory's DefaultStreamLoaderFactory. The exit variant wraps a
 * ModelStreamFetcher. Both are returned inside a CountedStoreWrapper.
 */
package app.core;

public class ModelLoaderFactory implements AnimationFactory {

    StreamLoader.StreamLoaderFactory factory = new StreamLoader.DefaultStreamLoaderFactory();

    @Override
    public ItemStore createEnterAnimation(ImageCacheConfig config,
                                          long id) {
        return new CountedStoreWrapper(new StreamLoader(config,
                id, factory));
    }

    @Override
    public ItemStore createExitAnimation(ImageCacheConfig config,
                                         long id) {
        return new CountedStoreWrapper(new ModelStreamFetcher(config, id));
    }

}
