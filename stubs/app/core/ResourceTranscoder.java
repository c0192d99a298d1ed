// Stand-in for Glide 3's ResourceTranscoder, bundled as app.core.ResourceTranscoder.
package app.core;

import com.bumptech.glide.load.engine.Resource;

/** Turns a resource of one type into a resource of another. */
public interface ResourceTranscoder<Z, R> {

    Resource<R> transcode(Resource<Z> toTranscode);

    String getTranscodeId();
}
