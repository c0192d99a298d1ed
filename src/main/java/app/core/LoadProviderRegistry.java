/*
 * Maps a pair of data class and resource class to a LoadProvider. Every lookup reuses one static
 * key instead of allocating a new one, and a pair with no registration returns
 * EmptyLoadProvider.get() rather than null.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class LoadProviderRegistry {
    private static final MultiClassKey lookupKey = new MultiClassKey();
    private final Map<MultiClassKey, LoadProvider<?, ?>> providers =
            new HashMap<MultiClassKey, LoadProvider<?, ?>>();

    public <T, Z> void register(Class<T> dataClass, Class<Z> resourceClass,
            LoadProvider<T, Z> provider) {
        providers.put(new MultiClassKey(dataClass, resourceClass), provider);
    }

    @SuppressWarnings("unchecked")
    public <T, Z> LoadProvider<T, Z> get(Class<T> dataClass, Class<Z> resourceClass) {
        LoadProvider<T, Z> result;
        // The shared key is changed before each lookup, so lookups must hold its lock; without it,
        // one thread could search with another thread's classes.
        synchronized (lookupKey) {
            lookupKey.setClasses(dataClass, resourceClass);
            result = (LoadProvider<T, Z>) providers.get(lookupKey);
        }
        if (result == null) {
            return EmptyLoadProvider.get();
        }
        return result;
    }
}
