package app.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runtime-permission helper of the splash screens: checks, requests (with a rationale when the
 * system asks for one) and sorts the result into granted and denied for a {@link Callbacks} receiver.
 */
public final class PermissionHelper {

    /**
     * Told which requested permissions were granted ({@code ˋ}) and which were denied ({@code ˎ}),
     * also when the rationale's negative button declines them all.
     */
    public interface Callbacks extends EasyPermissions.PermissionCallbacks {

        void ˋ(int requestCode, List<String> perms);

        void ˎ(int requestCode, List<String> perms);

        @Override
        default void onPermissionsGranted(int requestCode, List<String> perms) {
            ˋ(requestCode, perms);
        }

        @Override
        default void onPermissionsDenied(int requestCode, List<String> perms) {
            ˎ(requestCode, perms);
        }
    }

    private PermissionHelper() {
    }

    /** Whether every permission is granted. */
    public static boolean ˎ(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /** Requests the permissions, showing the rationale with the two button texts first if needed. */
    public static void ˊ(Activity host, String rationale, int positiveButton, int negativeButton,
                         int requestCode, String... perms) {
        EasyPermissions.requestPermissions(host, rationale, positiveButton, negativeButton, requestCode, perms);
    }

    /** Hands a permission result to the receiver, granted and denied apart. */
    public static void ˊ(int requestCode, String[] permissions, int[] grantResults, final Callbacks receiver) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receiver);
    }

    /** Whether any of the denied permissions was denied for good ("don't ask again"). */
    public static boolean ˏ(Activity host, List<String> perms) {
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }
}
