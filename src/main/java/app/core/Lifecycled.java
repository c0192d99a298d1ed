/*
 * Lets implementers expose an Android Lifecycle that is never null.
 */
package app.core;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

public interface Lifecycled {
    @NonNull
    Lifecycle getLifecycle();
}
