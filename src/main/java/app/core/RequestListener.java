package app.core;

import com.bumptech.glide.request.target.Target;

/**
 * Listens for the outcome of a single load.
 */
public interface RequestListener<T, R> {

    /**
     * Called when loading the resource for {@code model} failed.
     *
     * @param e               The exception that caused the failure.
     * @param model           The model the resource was being loaded for.
     * @param target          The {@link Target} the resource was being loaded into.
     * @param isFirstResource Whether this is the first resource in the load.
     */
    boolean onException(
            Exception e, T model, Target<R> target, boolean isFirstResource);

    /**
     * Called when the resource for {@code model} has been loaded.
     *
     * @param resource          The loaded resource.
     * @param model             The model used to load the resource.
     * @param target            The {@link Target} the resource was loaded into.
     * @param isFromMemoryCache Whether the resource came from the memory cache.
     * @param isFirstResource   Whether this is the first resource in the load.
     */
    boolean onResourceReady(
            R resource,
            T model,
            Target<R> target,
            boolean isFromMemoryCache,
            boolean isFirstResource);
}
