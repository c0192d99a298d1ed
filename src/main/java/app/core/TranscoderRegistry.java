/*
 * Maps each pair of decoded and transcoded classes to a transcoder. Registering the same pair
 * again replaces the earlier entry. find returns the identity transcoder when the two classes are
 * equal and throws IllegalArgumentException when no pair matches.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class TranscoderRegistry
{
    /**
     * A single static key is reused for every lookup instead of building a new one each time, so
     * it must only be changed and read while synchronized on it.
     */
    private static final MultiClassKey lookupKey = new MultiClassKey();
    private final Map<MultiClassKey, ResourceTranscoder<?, ?>> transcoders =
            new HashMap<>();

    public <Z, R> void register(Class<Z> decodedClass, Class<R> transcodedClass,
                                ResourceTranscoder<Z, R> transcoder)
    {
        transcoders.put(new MultiClassKey(decodedClass, transcodedClass), transcoder);
    }

    @SuppressWarnings("unchecked")
    public <Z, R> ResourceTranscoder<Z, R> find(Class<Z> decodedClass, Class<R> transcodedClass)
    {
        if (decodedClass.equals(transcodedClass))
        {
            // Matching classes never reach the map, so a transcoder registered for such a pair is
            // never returned.
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }
        ResourceTranscoder<Z, R> result;
        synchronized (lookupKey)
        {
            lookupKey.setClasses(decodedClass, transcodedClass);
            result = (ResourceTranscoder<Z, R>) transcoders.get(lookupKey);
        }
        if (result == null)
        {
            throw new IllegalArgumentException("No transcoder registered for " + decodedClass
                    + " and " + transcodedClass);
        }
        return result;
    }
}
