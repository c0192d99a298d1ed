/*
 * Abstract executor that runs work, posts work to the main thread, and reports whether the caller
 * is on the main thread.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TaskExecutor {

    public abstract void execute(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract boolean isMainThread();
}
