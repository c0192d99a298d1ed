/*
 * Contract for a named transform of a Glide Resource, bounded by a limit and an offset.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

public interface ListTransformer<T> {

    String getName();

    Resource<T> transform(Resource<T> resource, int limit, int offset);
}
