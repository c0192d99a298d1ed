/*
 * Assembles a Glide object, filling each component the builder holds as null with a default before
 * construction. The executors are resolved first, then the memory cache, bitmap pool and array
 * pool, with the first two sized by a MemorySizeCalculator. The Engine comes next, built from the
 * pools and executors already resolved, and the decode format gets its default last.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutorService;

public class GlideBuilder {

    private final Context context;
    
    private Engine engine;
    private ArrayPool.Factory arrayPool;
    private MemoryCache memoryCache;
    private BitmapPool bitmapPool;
    private ImageDecodeFormat diskCacheStrategy;
    
    private ExecutorService sourceExecutor;
    private ExecutorService diskCacheExecutor;
    
    public GlideBuilder(Context context) {
        // Stores the application context instead of the one passed in, so the builder and its
        // Glide don't keep a shorter-lived context alive.
        this.context = context.getApplicationContext();
    }
    
    public Glide build() {
        if (sourceExecutor == null) {
            // One source thread count per reported core, never below one; a four-core device gets
            // 4.
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            sourceExecutor = new GlideExecutor(cores);
        }
     
        if (diskCacheExecutor == null) {
            diskCacheExecutor = new GlideExecutor(1);
        }

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);

        if (memoryCache == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                int size = calculator.getMemoryCacheSize();
                memoryCache = new LruResourceCache(size);
            } else {
                memoryCache = new NullBitmapPool();
            }
        }

        if (bitmapPool == null) {
            int size = calculator.getBitmapPoolSize();
            bitmapPool = new LruBitmapPool(size);
        }
    
        if (arrayPool == null) {
            arrayPool = new LruArrayPool(context);
        }

        if (engine == null) {
            engine = new Engine(bitmapPool, arrayPool, diskCacheExecutor, sourceExecutor);
        }

        if (diskCacheStrategy == null) {
            diskCacheStrategy = ImageDecodeFormat.DEFAULT;
        }

        return new Glide(engine, bitmapPool, memoryCache, context, diskCacheStrategy);
    }
}
