/*
 * Pools bitmaps by exact width, height and config. Both put and get build a lookup key from those
 * three values and hand it to a grouped map, and removeLast takes a bitmap back out of that map.
 * Keys come from a KeyPool and are reused rather than allocated on every call, and a key goes back
 * to that pool through onDone.
 */
package app.core;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

class BitmapKeyStrategy implements BitmapPool2 {

    private final KeyPool keyPool = new KeyPool();
    private final GroupedLinkedMap<BitmapKey, Bitmap> groupedMap = new GroupedLinkedMap<>();

    @Override
    public void put(Bitmap bitmap) {
        // This key is a different object from the key built later in get, so a later get finds
        // this entry only through BitmapKey.equals and hashCode.
        BitmapKey key = keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        groupedMap.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        BitmapKey key = keyPool.get(width, height, config);
        return groupedMap.get(key);
    }

    @Override
    public Bitmap removeLast() {
        return groupedMap.removeLast();
    }

    @Override
    public String getKey(Bitmap bitmap) {
        return describeBitmap(bitmap);
    }

    @Override
    public String getKey(int width, int height, Bitmap.Config config) {
        return describeSize(width, height, config);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + groupedMap;
    }

    private static String describeBitmap(Bitmap bitmap) {
        return describeSize(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * For a 100 by 50 bitmap with ARGB_8888 this returns "[100x50], ARGB_8888".
     */
    private static String describeSize(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    static class BitmapKey implements Callback2 {
        private final KeyPool pool;
        private int width;
        private int height;
        private Bitmap.Config config;

        public BitmapKey(KeyPool pool) {
            this.pool = pool;
        }

        public void setSize(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof BitmapKey) {
                BitmapKey other = (BitmapKey) o;
                // Config is compared by reference, which works because Bitmap.Config values are
                // enum constants. A null config equals only another null config.
                return width == other.width && height == other.height && config == other.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // For example, width 100, height 50 and a null config give 31 * 100 + 50 = 3150, then
            // 31 * 3150 + 0 = 97650.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return BitmapKeyStrategy.describeSize(width, height, config);
        }

        @Override
        public void onDone() {
            pool.offer(this);
        }
    }

    static class KeyPool extends KeyPoolBase {
        @Override
        protected Callback2 createItem() {
            return create();
        }

        public BitmapKey get(int width, int height, Bitmap.Config config) {
            // The cast holds because createItem only ever builds a BitmapKey. setSize then
            // overwrites whatever size the reused key held before.
            BitmapKey result = (BitmapKey) poll();
            result.setSize(width, height, config);
            return result;
        }

        protected BitmapKey create() {
            return new BitmapKey(this);
        }
    }
}
