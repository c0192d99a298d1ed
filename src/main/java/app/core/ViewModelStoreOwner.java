package app.core;

import android.support.annotation.NonNull;

/**
 * Interface that declares that the implementing class has a {@link ViewStore}.
 */
public interface ViewModelStoreOwner {
    /**
     * Returns the {@link ViewStore} associated with this object.
     */
    @NonNull
    ViewStore getViewModelStore();
}
