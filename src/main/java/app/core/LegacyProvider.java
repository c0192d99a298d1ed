package app.core;

import android.support.annotation.NonNull;

/**
 * A lifecycle-bound source of ConfigValue. Callers may rely on a non-null result.
 */
@Deprecated
public interface LegacyProvider extends Lifecycled {
    /**
     * @return a non-null instance of {@link ConfigValue}.
     */
    @NonNull
    ConfigValue getProvider();
}
