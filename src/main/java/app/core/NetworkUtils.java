package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Connectivity checks through {@link ConnectivityManager}.
 */
public class NetworkUtils {

    protected NetworkUtils() {
    }

    /** Whether the active network is connected. A null context counts as offline. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether a network is connected or connecting. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    /**
     * Whether the connected network is one the Wi-Fi-only sync setting allows: connected and not
     * metered (Wi-Fi, Ethernet).
     */
    public static boolean isPermittedNetwork(Context context) {
        if (!isConnected(context)) {
            return false;
        }
        ConnectivityManager manager = manager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
        return !manager.isActiveNetworkMetered();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = manager(context);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    private static ConnectivityManager manager(Context context) {
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
