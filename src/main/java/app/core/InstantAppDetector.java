/*
 * Decides whether the app runs as an instant app and keeps the answer in static fields,
 * recomputing it only when a different application context is passed in.
 */
package app.core;

import android.content.Context;

public class InstantAppDetector {
    private static Context appContext;
    private static Boolean instantAppCache;

    // The result is cached per application context.
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The contexts are compared by identity (!=), not equals, so any other application context
        // object triggers a new check.
        if (appContext == null || instantAppCache == null || appContext != applicationContext) {
            instantAppCache = null;
            // On O and later the package manager answers directly. On earlier versions, the answer
            // is whether the instant apps runtime class can be loaded through the class loader.
            if (SdkVersion.isAtLeastO()) {
                instantAppCache = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = Boolean.valueOf(true);
                } catch (ClassNotFoundException e) {
                    instantAppCache = Boolean.valueOf(false);
                }
            }
            appContext = applicationContext;
        }
        return instantAppCache.booleanValue();
    }
}
