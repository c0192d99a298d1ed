// Stand-in for Glide 3's Util, bundled as app.core.Pools.
package app.core;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/** Queue for pooled objects, from Glide's own Util. */
public final class Pools {

    private Pools() {
    }

    public static <T> Queue<T> createQueue(int size) {
        return Util.createQueue(size);
    }
}
