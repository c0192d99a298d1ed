package app.core;

import android.support.annotation.NonNull;

public interface Lifecycled {
    @NonNull
    LifecycleState getLifecycle();
}
