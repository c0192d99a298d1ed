// Stand-in for Glide 3's AssetPathFetcher, bundled as app.core.AssetLoader.
package app.core;

import android.content.res.AssetManager;

import java.io.IOException;

/** Opens and closes one asset path; subclasses say how. */
public abstract class AssetLoader {

    private final AssetManager assetManager;
    private final String path;

    public AssetLoader(AssetManager assetManager, String path) {
        this.assetManager = assetManager;
        this.path = path;
    }

    protected abstract Object openResource(AssetManager assetManager, String filePath) throws IOException;

    protected abstract void closeResource(Object resource) throws IOException;
}
