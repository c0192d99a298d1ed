// Stand-in for Google Play services' availability check (GoogleApiAvailability) as the bundled
// CleverTap code calls it: the Play services the app talks to are the stand-ins in this build,
// which need no Play services app on the device, so they are always available.
package app.core;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/** Tells whether Play services can be used. */
final class ApiAvailability {

    private static final ApiAvailability INSTANCE = new ApiAvailability();

    private ApiAvailability() {
    }

    static ApiAvailability getInstance() {
        return INSTANCE;
    }

    /** {@link ConnectionResult#SUCCESS}: the stand-ins are always there. */
    int checkPlayServices(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
