/*
 * Pools Bitmaps keyed by byte size and config so that a later request can reuse one. put stores
 * the bitmap in groupedMap under a recycled Key and increments a per-config sorted count of sizes.
 * get computes the requested byte size, picks the smallest stored size among compatible configs,
 * takes a bitmap under that key and reconfigures it to the requested dimensions. removeLast evicts
 * from groupedMap and also decrements the count. The counts must mirror groupedMap, because
 * decrementCount expects the size to be present.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

@TargetApi(19)
public class SizeConfigStrategy implements PoolStrategy {
    /**
     * An ARGB_8888 request may also be served by a pooled bitmap whose config is null.
     */
    private static final Bitmap.Config[] argb8888Configs = new Bitmap.Config[]{Bitmap.Config.ARGB_8888, null};
    private static final Bitmap.Config[] rgb565Configs = new Bitmap.Config[]{Bitmap.Config.RGB_565};
    private static final Bitmap.Config[] argb4444Configs = new Bitmap.Config[]{Bitmap.Config.ARGB_4444};
    private static final Bitmap.Config[] alpha8Configs = new Bitmap.Config[]{Bitmap.Config.ALPHA_8};
    private final KeyPool keyPool = new KeyPool();
    private final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();
    /**
     * Per config, maps each stored byte size to the number of pooled bitmaps of that size; being
     * sorted lets ceilingKey find the next size up.
     */
    private final Map<Bitmap.Config, NavigableMap<Integer, Integer>> sortedSizes = new HashMap<>();

    public SizeConfigStrategy() {
    }

    @Override
    public void put(Bitmap bitmap) {
        int size = BitmapSizes.getByteSize(bitmap);
        Key key = this.keyPool.getKey(size, bitmap.getConfig());
        this.groupedMap.put(key, bitmap);
        NavigableMap<Integer, Integer> sizes = this.getSizeMap(bitmap.getConfig());
        Integer current = sizes.get(key.size);
        // A size seen for the first time starts at 1.
        sizes.put(key.size, current != null ? current + 1 : 1);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        int size = BitmapSizes.getByteSize(width, height, config);
        // The lookup key comes from the pool; findKeyForSize either returns it unchanged or swaps
        // it for a key of a different size or config.
        Key bestKey = this.findKeyForSize(this.keyPool.getKey(size, config), size, config);
        Bitmap result = this.groupedMap.get(bestKey);
        if (result != null) {
            // The count is decremented by the bitmap's own size and config, which can be larger
            // than, or differ from, what was requested.
            this.decrementCount(BitmapSizes.getByteSize(result), result.getConfig());
            // The bitmap is resized in place to the requested dimensions; a null stored config
            // falls back to ARGB_8888.
            result.reconfigure(width, height, result.getConfig() != null ? result.getConfig() : Bitmap.Config.ARGB_8888);
        }

        return result;
    }

    // Picks the smallest pooled size of a compatible config that is at most 8x the requested size
    private Key findKeyForSize(Key key, int size, Bitmap.Config config) {
        Bitmap.Config[] configs = getConfigs(config);
        int count = configs.length;

        for (int index = 0; index < count; ++index) {
            Bitmap.Config possibleConfig = configs[index];
            Integer possibleSize = this.getSizeMap(possibleConfig).ceilingKey(size);
            // Example: a request with size 480000 where ARGB_8888 holds sizes 500000 and 5000000
            // gets 500000, since it is within 480000 * 8 = 3840000; if only 5000000 were held, it
            // would be skipped and the null config tried next.
            if (possibleSize != null && possibleSize <= size * 8) {
                // An exact size and config match keeps the requested key as it is.
                if (possibleSize == size && (possibleConfig == null ? config == null : possibleConfig.equals(config))) {
                    return key;
                } else {
                    // The unused requested key goes back to the pool before a replacement key is
                    // drawn.
                    this.keyPool.offer(key);
                    key = this.keyPool.getKey(possibleSize, possibleConfig);
                    return key;
                }
            }
        }

        // With no candidate in range there is no exact match either, so groupedMap should hold
        // nothing under this key, given the counts mirror it.
        return key;
    }

    @Override
    public Bitmap removeLast() {
        Bitmap removed = this.groupedMap.removeLast();
        if (removed != null) {
            this.decrementCount(BitmapSizes.getByteSize(removed), removed.getConfig());
        }

        return removed;
    }

    private void decrementCount(Integer size, Bitmap.Config config) {
        NavigableMap<Integer, Integer> sizes = this.getSizeMap(config);
        Integer current = sizes.get(size);
        // Assumes the size was counted before; a missing entry gives null, and unboxing it fails.
        // Dropping the entry at 1 keeps zero counts out, so ceilingKey never offers a size that
        // has no bitmaps.
        if (current == 1) {
            sizes.remove(size);
        } else {
            sizes.put(size, current - 1);
        }

    }

    private NavigableMap<Integer, Integer> getSizeMap(Bitmap.Config config) {
        // Maps are created on first use; HashMap accepts the null config as a key too.
        NavigableMap<Integer, Integer> sizes = this.sortedSizes.get(config);
        if (sizes == null) {
            sizes = new TreeMap<>();
            this.sortedSizes.put(config, sizes);
        }

        return sizes;
    }

    @Override
    public String getKey(Bitmap bitmap) {
        return keyToString(BitmapSizes.getByteSize(bitmap), bitmap.getConfig());
    }

    @Override
    public String getKey(int width, int height, Bitmap.Config config) {
        return keyToString(BitmapSizes.getByteSize(width, height, config), config);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return BitmapSizes.getByteSize(bitmap);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SizeConfigStrategy{");
        builder.append("groupedMap=").append(this.groupedMap).append(", ");
        builder.append("sortedSizes=(");
        Iterator i = this.sortedSizes.entrySet().iterator();

        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            builder.append(entry.getKey()).append('[').append(entry.getValue()).append("], ");
        }

        if (!this.sortedSizes.isEmpty()) {
            // Trims the trailing ", " left after the last entry.
            builder.replace(builder.length() - 2, builder.length(), "");
        }

        return builder.append(")}").toString();
    }

    private static String keyToString(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }

    private static Bitmap.Config[] getConfigs(Bitmap.Config config) {
        switch (config) {
            case ALPHA_8:
                return alpha8Configs;
            case ARGB_4444:
                return argb4444Configs;
            case ARGB_8888:
                return argb8888Configs;
            case RGB_565:
                return rgb565Configs;
            default:
                // Configs not listed here match only themselves.
                return new Bitmap.Config[]{config};
        }
    }

    /**
     * getKey takes a Key from KeyPoolBase.get, whose create hook builds new Keys through
     * createKey, then overwrites both of its fields, so no values from an earlier use remain.
     */
    static class KeyPool extends KeyPoolBase {
        KeyPool() {
        }

        @Override
        protected Reusable create() {
            return this.createKey();
        }

        public SizeConfigStrategy.Key getKey(int size, Bitmap.Config config) {
            SizeConfigStrategy.Key result = (SizeConfigStrategy.Key) get();
            result.set(size, config);
            return result;
        }

        protected SizeConfigStrategy.Key createKey() {
            return new SizeConfigStrategy.Key(this);
        }
    }

    /**
     * A mutable, pooled key whose equality and hash depend only on size and config, so recycled
     * instances still match in groupedMap. Changing one while it is stored would break lookups.
     */
    static final class Key implements Reusable {
        private final KeyPool pool;
        private int size;
        private Bitmap.Config config;

        public Key(KeyPool pool) {
            this.pool = pool;
        }

        public void set(int size, Bitmap.Config config) {
            this.size = size;
            this.config = config;
        }

        @Override
        public void onDone() {
            // Returns this key to the pool it came from so that it can be reused.
            this.pool.offer(this);
        }

        @Override
        public String toString() {
            return SizeConfigStrategy.keyToString(this.size, this.config);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            } else {
                Key other = (Key) o;
                return this.size == other.size && (this.config == null ? other.config == null : this.config.equals(other.config));
            }
        }

        @Override
        public int hashCode() {
            int result = this.size;
            // Example: size 100 with a null config hashes to 31 * 100 + 0 = 3100.
            result = 31 * result + (this.config != null ? this.config.hashCode() : 0);
            return result;
        }
    }
}
