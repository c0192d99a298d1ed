/*
 * Supplies the base loader's open and close hooks with asset InputStreams, sending each generic
 * hook through its own overridable stream step, so a subclass can change how a stream is opened or
 * closed.
 */
package app.core;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AssetLoader {

    public AssetStreamLoader(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    @Override
    protected Object openResource(AssetManager assetManager, final String filePath) throws IOException {
        return openStream(assetManager, filePath);
    }

    protected InputStream openStream(AssetManager assetManager, final String filePath) throws IOException {
        return assetManager.open(filePath);
    }

    @Override
    protected void closeResource(Object resource) throws IOException {
        // The cast relies on openResource having returned the stream from openStream.
        closeStream((InputStream) resource);
    }

    protected void closeStream(InputStream resource) throws IOException {
        resource.close();
    }
}
