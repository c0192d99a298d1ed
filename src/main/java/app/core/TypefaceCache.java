/*
 * Loads typefaces from the app's assets under fonts/ and caches each one by name for the life of
 * the process, locking on the shared map for every lookup.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public class TypefaceCache {

    private static final SimpleArrayMap<String, Typeface> typefaces = new SimpleArrayMap<>();

    public static Typeface getTypeface(Context ctx, String name) {
        synchronized (typefaces) {
            if (!typefaces.containsKey(name)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), String.format("fonts/%s", name));
                    typefaces.put(name, typeface);
                    return typeface;
                } catch (RuntimeException e) {
                    return null;
                }
            } else {
                return typefaces.get(name);
            }
        }
    }
}
