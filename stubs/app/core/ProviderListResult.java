// Stand-in for Firebase Auth's result of a providers lookup, bundled as app.core.ProviderListResult.
package app.core;

import com.google.android.gms.internal.firebase_auth.zzx;

import java.util.List;

/** The providers of an e-mail as the service answered them; the stand-in keeps the answer and reads none. */
final class ProviderListResult implements ProviderList {

    private final zzx response;

    ProviderListResult(zzx response) {
        this.response = response;
    }

    /** Returns null. */
    @Override
    public List<String> getProviders() {
        return null;
    }
}
