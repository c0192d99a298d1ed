/*
 * Final ApiInstance subclass with no behaviour of its own; it hands the context, api, options and
 * settings straight to the ApiInstance constructor.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

public final class AuthOperation<O extends ServiceApi.Options> extends ApiInstance<O> {
    public AuthOperation(@NonNull Context context, ServiceApi<O> api, O options,
            ApiSettings settings) {
        super(context, api, options, settings);
    }
}
