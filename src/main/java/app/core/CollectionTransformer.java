/*
 * Declares an Encoder over Glide Resource values, adding no members.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

public interface CollectionTransformer<T> extends Encoder<Resource<T>> {
}
