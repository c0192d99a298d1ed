// Stand-in for EasyPermissions' pub.devrel.easypermissions.EasyPermissions: checks and requests runtime permissions.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions. When the system says a rationale should be shown, the
 * rationale is shown in a dialog first, and the request is made only if the user accepts it.
 * Results are handed to the receivers that implement {@link PermissionCallbacks}.
 */
public final class EasyPermissions {

    /** Told which of the requested permissions were granted and which were denied. */
    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /** True when every permission is granted; always true before Android 6, which grants at install. */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the permissions for the activity. If a rationale should be shown for any of them,
     * the rationale comes first with the two button texts; declining it reports all as denied.
     */
    public static void requestPermissions(final Activity host, String rationale, int positiveButton,
                                          int negativeButton, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                showRationale = true;
                break;
            }
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(host, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(host)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(host, perms, requestCode);
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    /**
     * Sorts the result of a permission request into granted and denied and tells every receiver
     * that implements {@link PermissionCallbacks}; a list that is empty is not reported. When all are
     * granted, the receivers' methods marked {@link AfterPermissionGranted} with the code run again.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
        if (denied.isEmpty()) {
            for (Object receiver : receivers) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /** Calls the receiver's methods marked {@link AfterPermissionGranted} with this request code. */
    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                AfterPermissionGranted mark = method.getAnnotation(AfterPermissionGranted.class);
                if (mark == null || mark.value() != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
