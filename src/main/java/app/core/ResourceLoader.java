/*
 * Contract for loading a model into a Glide Resource sized to the given width and height, plus a
 * string key.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceLoader<T, Z> {

    Resource<Z> load(T model, int width, int height) throws IOException;

    String getKey();
}
