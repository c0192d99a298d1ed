/*
 * Holds one shared configuration: whether routing is enabled, which of three actions to take, and
 * which package to launch. subscribe attaches the shared ListenerRegistry to the application and
 * adds a RouterCallback. On each readiness event that callback reads enabled and mode directly
 * from these fields and calls back into navigateHome, openStartScreen or launchApp. Because the
 * fields are read at event time, setter changes take effect on the next event.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvozo.andrognito.core.activities.SplashActivity;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class ScreenOffActionManager {
    /**
     * The volatile field lets getInstance's double-checked locking publish only a fully
     * constructed instance to other threads.
     */
    private static volatile ScreenOffActionManager instance;
    private ListenerRegistry manager;
    /**
     * RouterCallback reads this field directly; it stays 0 (home) until setMode is called.
     */
    int mode;
    /**
     * Starts false, so no routing happens until setEnabled(true) is called.
     */
    boolean enabled;
    private String packageName;

    private ScreenOffActionManager() {
        // Rejects any second construction, such as one made through reflection, once the singleton
        // exists.
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
    }

    public static ScreenOffActionManager getInstance() {
        if (instance == null) {
            synchronized (ScreenOffActionManager.class) {
                if (instance == null) {
                    instance = new ScreenOffActionManager();
                }
            }
        }
        return instance;
    }

    public void register(AndrognitoApplication appContext) {
        ListenerRegistry instance = ListenerRegistry.getInstance();
        manager = instance;
        instance.attach(appContext);
    }

    /**
     * Only this method adds the listener, since register alone just attaches the registry; each
     * call adds a new RouterCallback.
     */
    public void subscribe(AndrognitoApplication appContext) {
        register(appContext);
        ListenerRegistry listenerRegistry = manager;
        RouterCallback routerCallback = new RouterCallback(this, appContext);
        listenerRegistry.add(routerCallback);
    }

    final void navigateHome(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.setFlags(268435456);
            activity.startActivity(intent);
        }
    }

    public void openStartScreen(Activity activity) {
        if (activity != null) {
            // Reopens the auth gate with the last token stored in LockSettingsStore.
            Intent intent = AuthGateActivity.createIntent(activity, LockSettingsStore.getInstance().getLastToken(), true);
            activity.startActivity(intent);
        }
    }

    public void launchApp(Activity activity) {
        if (activity != null) {
            // Looks up the package set through setPackageName; if the package manager returns no
            // launch intent, nothing is started.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.addFlags(268435456);
                activity.startActivity(launchIntent);
            }
        }
    }

    public void setEnabled(boolean z) {
        enabled = z;
    }

    public void setMode(int i) {
        mode = i;
    }

    public void setPackageName(String str) {
        packageName = str;
    }

    // True for the app's own screens and sign-in screens, which must not trigger the action.
    boolean isExcludedActivity(Activity activity) {
        return activity instanceof AuthGateActivity
                || activity instanceof AuthFlowActivity
                || activity instanceof SplashActivity
                || activity instanceof FacebookActivity
                || activity instanceof SignInHubActivity
                || activity instanceof FileImportSplashActivity
                || activity instanceof VaultUnlockActivity;
    }
}
