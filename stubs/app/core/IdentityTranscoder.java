// Stand-in for Glide 3's UnitTranscoder, bundled as app.core.IdentityTranscoder.
package app.core;

import com.bumptech.glide.load.engine.Resource;

/** Returns the resource it is handed. */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode) {
        return toTranscode;
    }

    @Override
    public String getTranscodeId() {
        return "";
    }
}
