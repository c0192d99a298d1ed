// Stand-in for Glide 3's Util, bundled as app.core.BitmapSizes.
package app.core;

import com.bumptech.glide.util.Util;

import java.util.Collection;
import java.util.List;

/** Snapshot of a collection, from Glide's own Util. */
public final class BitmapSizes {

    private BitmapSizes() {
    }

    public static <T> List<T> copyOf(Collection<T> other) {
        return Util.getSnapshot(other);
    }
}
