/*
 * Wraps a Context to answer package and permission questions. It covers application and package
 * info lookups, permission checks for the caller or for a named package, app labels, whether a uid
 * owns a package, and whether the caller is an instant app. Each method forwards to
 * PackageManager, Context or AppOpsManager, and lookups of an unknown package throw
 * NameNotFoundException.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PackageHelper {
    private final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Checks the current Binder caller, or this process itself when no IPC call is in progress.
     */
    public int checkCallingPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * When the caller is this process, the cached check from InstantAppDetector is used.
     * Otherwise, on O and later, the caller's uid is mapped to a package name and that package is
     * checked. Before O, or when the uid has no name, the result is false.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp2(this.context);
        }
        if (SdkVersion.isAtLeastO()) {
            String packageName = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                return this.context.getPackageManager().isInstantApp(packageName);
            }
        }
        return false;
    }

    public int checkPackagePermission(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Loads ApplicationInfo with no flags only to resolve the label, so an unknown package
        // throws.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    @TargetApi(19)
    public boolean isPackageOfUid(int uid, String packageName) {
        if (SdkVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) this.context.getSystemService("appops")).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        String[] packageNames = this.context.getPackageManager().getPackagesForUid(uid);
        // A null package name, or a uid with no packages, gives false instead of an exception.
        if (packageName == null || packageNames == null) {
            return false;
        }
        for (int i = 0; i < packageNames.length; i++) {
            if (packageName.equals(packageNames[i])) {
                return true;
            }
        }
        return false;
    }

    public String[] getPackageNamesForUid(int uid) {
        return this.context.getPackageManager().getPackagesForUid(uid);
    }
}
