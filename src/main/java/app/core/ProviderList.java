/*
 * Deprecated interface that exposes a list of provider strings, which may be null.
 */
package app.core;

import android.support.annotation.Nullable;

import java.util.List;

@Deprecated
public interface ProviderList {
    @Nullable List<String> getProviders();
}
