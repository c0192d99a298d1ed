package app.core;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check (GoogleApiAvailability): Play services
 * are never present here, so every check answers SERVICE_MISSING (1).
 */
public class ApiAvailability {
    private static final ApiAvailability INSTANCE = new ApiAvailability();

    public static ApiAvailability getInstance() {
        return INSTANCE;
    }

    public int checkPlayServices(Context context) {
        return 1;
    }
}
