package app.core;

import android.os.Build;

/**
 * Checks the Android version the app runs on.
 */
public final class SdkVersion {

    private SdkVersion() {
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
