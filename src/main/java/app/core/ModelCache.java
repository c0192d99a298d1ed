/*
 * Stores values per model and target size in a bounded LRU cache, using pooled keys so lookups
 * don't allocate. get borrows a key from a static pool, looks it up and returns the key to the
 * pool at once. put gives its key to the cache, and that key goes back to the pool only on
 * eviction. Models must be non-null, because key equality and hashing call their methods.
 */
package app.core;

import com.bumptech.glide.util.LruCache;
import java.util.Queue;

/**
 * Caches values keyed by a model together with a width and a height.
 *
 * @param <A> The type of the model.
 * @param <B> The type of the cached value.
 */
public class ModelCache<A, B> {
    private final LruCache<ModelKey<A>, B> cache;

    public ModelCache() {
        // The default size is 250.
        this(250);
    }

    public ModelCache(int size) {
        this.cache = new LruCache<ModelKey<A>, B>(size) {
            @Override
            protected void onItemEvicted(ModelKey<A> key, B value) {
                key.release();
            }
        };
    }

    public B get(A model, int width, int height) {
        ModelKey<A> key = ModelKey.of(model, width, height);
        B result = cache.get(key);
        // The probe key is released even on a miss; the cache holds the keys passed to put, not
        // this one.
        key.release();
        return result;
    }

    public void put(A model, int width, int height, B value) {
        ModelKey<A> key = ModelKey.of(model, width, height);
        cache.put(key,  value);
    }

    static final class ModelKey<A> {
        /**
         * Static, so every ModelCache shares one pool of free keys.
         */
        private static final Queue<ModelKey<?>> keyPool = Pools.createQueue(0);
        private A model;
        private int width;
        private int height;

        @SuppressWarnings("unchecked")
        static <A> ModelKey<A> of(A model, int width, int height) {
            ModelKey<A> key = (ModelKey<A>) keyPool.poll();
            if (key == null) {
                key = new ModelKey<A>();
            }
            key.init(model, width, height);
            return key;
        }

        private ModelKey() {
            // Private constructor to enforce pooling behavior.
        }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void release() {
            keyPool.offer(this);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ModelKey) {
                ModelKey<?> other  = (ModelKey<?>) o;
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // For height 10 and width 20: 31 * 10 + 20 = 330, then 31 * 330 plus the model's hash
            // gives 10230 plus that hash.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
