/*
 * Tracks whether the app is in the foreground and, when it returns from background, decides
 * whether to start AuthGateActivity to lock it. One shared instance holds all state: the
 * BACKGROUND event stamps the time, and the FOREGROUND event compares the time away with the
 * selected timeout. The FOREGROUND event also checks a one-shot lockPending flag set by
 * requestLock. Until setTimeoutOption is called, option 0 applies, which is a zero timeout.
 * shouldLockFor exempts login, splash, third-party sign-in, import and vault screens.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvozo.andrognito.core.activities.SplashActivity;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.concurrent.TimeUnit;

public class SessionWriter {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile SessionWriter instance;

    private boolean inForeground = true;
    private boolean lockPending;
    private long backgroundedAt;
    private long foregroundAt;

    private int timeoutOption;


    private SessionWriter() {
        // Refuses construction once the shared instance is already set.
        if(instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
    }

    public static SessionWriter getInstance() {
        if(instance == null) {
            synchronized(SessionWriter.class) {
                if(instance == null) {
                    instance = new SessionWriter();
                }
            }
        }
        return instance;
    }

    public void registerCallbacks(AndrognitoApplication context) {
        Observable<AppState> observable = ObservableFactory.forApplication(context);
        ActivityLifecycleObserver observer = new ActivityLifecycleObserver(this, context);

        observable.subscribe(observer);
    }

    void onAppStateChanged(AndrognitoApplication context, AppState appState) {
        switch(appState) {
            case FOREGROUND:
                inForeground = true;
                Logger.debug("App went FOREGROUND");
                Activity foregrounded = context.getCurrentActivity();

                long now = System.currentTimeMillis();
                // elapsed is the time spent in background, measured from the stamp taken on
                // BACKGROUND.
                long elapsed = now - backgroundedAt;
                Object configSource;
                try {
                    // Reflectively calls a static no-argument method on a loaded class to get a
                    // configuration object; a failure is unwrapped to its cause, if any, and
                    // rethrown as is.
                    configSource = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", new Class[0]).invoke(null, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(e);
                }
                int delayMinutes;
                try {
                    // A second reflective call reads a minute count from that object; a null
                    // result would fail on unboxing to int.
                    delayMinutes = (Integer) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u0971\u02cb", new Class[0]).invoke(configSource, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(e);
                }
                long jitterBufferMs = TimeUnit.MINUTES.toMillis(delayMinutes);

                // A pending lock request expires once the time away reaches that delay: with 2
                // minutes, an absence of 150000 ms clears it, so the timeout check below can still
                // lock.
                if (elapsed >= jitterBufferMs) {
                    if (lockPending == true) {
                        lockPending = false;
                    }
                }

                long timeoutMillis = getTimeoutMillis(timeoutOption);
                long currentTime = System.currentTimeMillis();
                // foregroundAt is also stamped on BACKGROUND, so this is again the time away; with
                // option 1, a 45 s absence gives 45000 > 30000 and the lock branch runs.
                long timeFromForeground = currentTime - foregroundAt;
                if (timeFromForeground > timeoutMillis) {
                    // A pending request skips this one lock
                    if (lockPending == true) {
                        lockPending = false;
                    } else if (foregrounded == null) {
                        String latestValidToken = LockSettingsStore.getInstance().getLastToken();
                        Intent i = AuthGateActivity.createIntent(foregrounded, latestValidToken, true);
                        context.startActivity(i);
                    } else {
                        // Screens that belong to login, sign-in or unlocking are exempt, so the
                        // gate is not opened over them.
                        boolean shouldLockFor = shouldLockFor(foregrounded);
                        if(shouldLockFor == true) {

                            String latestValidToken = LockSettingsStore.getInstance().getLastToken();
                            Intent i = AuthGateActivity.createIntent(foregrounded, latestValidToken, true);
                            foregrounded.startActivity(i);
                        }
                    }
                }
                break;
            case BACKGROUND:
                inForeground = false;
                Logger.debug("App went into BACKGROUND");
                // Both stamps take the same moment, so the next FOREGROUND event measures both
                // intervals from here.
                this.backgroundedAt = System.currentTimeMillis();
                this.foregroundAt = System.currentTimeMillis();
                break;
        }
    }

    public boolean isInForeground() {
        return inForeground;
    }

    private boolean shouldLockFor(Activity activity) {
        if(activity instanceof AuthGateActivity) {
            return false;
        }
        if(activity instanceof AuthFlowActivity) {
            return false;
        }
        if(activity instanceof SplashActivity) {
            return false;
        }
        if(activity instanceof FacebookActivity) {
            return false;
        }
        if(activity instanceof SignInHubActivity) {
            return false;
        }
        if(activity instanceof FileImportSplashActivity) {
            return false;
        }
        if(activity instanceof VaultUnlockActivity) {
            return false;
        }
        return true;
    }

    /**
     * One-shot: the next timeout-triggered lock is skipped, unless the flag expires first on
     * return.
     */
    public void requestLock() {
        lockPending = true;
    }

    public void setTimeoutOption(int selection) {
        this.timeoutOption = selection;
    }

    /**
     * Option 0 locks on any absence longer than zero ms; values outside 0 to 2, negatives
     * included, fall back to 5 minutes.
     */
    private long getTimeoutMillis(int selection) {
        if (selection == 0) {
            return 0L;
        } else if (selection == 1) {
            return TimeUnit.SECONDS.toMillis(30);
        } else if (selection == 2) {
            return TimeUnit.MINUTES.toMillis(1);
        }
        return TimeUnit.MINUTES.toMillis(5);
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw rethrow(...) and the
        // compiler treats that branch as ending there.
        throw (T) thrown;
    }

}
