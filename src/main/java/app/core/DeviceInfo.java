package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about the device: the texts attached to an issue report (device and app build, signed-in
 * account) and the memory and network figures sent with analytics events.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Device model, Android version, screen and app version, one "Key: value" per line. */
    public static String getDeviceInfo(Context context) {
        StringBuilder info = new StringBuilder();
        line(info, "Manufacturer", Build.MANUFACTURER);
        line(info, "Model", Build.MODEL);
        line(info, "Device", Build.DEVICE);
        line(info, "Android", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        line(info, "Screen", metrics.widthPixels + "x" + metrics.heightPixels + " @" + metrics.densityDpi + "dpi");
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            line(info, "App version", pkg.versionName + " (" + pkg.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            line(info, "App version", "unknown");
        }
        line(info, "Locale", Locale.getDefault().toString());
        line(info, "Time zone", TimeZone.getDefault().getID());
        return info.toString();
    }

    /** Id and e-mail of the signed-in account, or a note that nobody is signed in. */
    public static String getUserInfo() {
        StringBuilder info = new StringBuilder();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            line(info, "User", "not signed in");
        } else {
            line(info, "User id", user.ॱ());
            line(info, "E-mail", user.ʼ());
        }
        return info.toString();
    }

    /** The heap this app may use, in megabytes. */
    public static int getMemoryClass() {
        return (int) (Runtime.getRuntime().maxMemory() / (1024L * 1024L));
    }

    /**
     * The kind of the active network: "WiFi", "Ethernet", "2G", "3G", "4G", "Mobile", or
     * "Unavailable" when there is none.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "Unavailable";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WiFi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "Ethernet";
            case ConnectivityManager.TYPE_MOBILE:
                return mobileGeneration(info.getSubtype());
            default:
                return "Unavailable";
        }
    }

    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "Mobile";
        }
    }

    private static void line(StringBuilder builder, String key, String value) {
        builder.append(key).append(": ").append(value).append('\n');
    }
}
