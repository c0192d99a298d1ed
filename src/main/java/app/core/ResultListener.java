/*
 * Callback for either a Glide Resource result or an Exception.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

public interface ResultListener {
    void onResult(Resource<?> resource);

    void onError(Exception e);
}
