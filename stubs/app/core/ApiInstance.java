// Stand-in for Play services' GoogleApi, bundled as app.core.ApiInstance.
package app.core;

import android.content.Context;

/** The entry point of one API with its options; the stand-in keeps nothing and connects nowhere. */
public abstract class ApiInstance<O extends ServiceApi.Options> {

    protected ApiInstance(Context context, ServiceApi<O> api, O options, ApiSettings settings) {
    }
}
