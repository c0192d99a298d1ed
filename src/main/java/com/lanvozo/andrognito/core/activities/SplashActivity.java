/*
 * Splash screen that plays entrance animations, checks Play Services, and once storage permission
 * is held starts a fetch through a reflectively loaded service. After the fetch, on success or
 * failure, it checks the signed-in Firebase user and routes to the auth flow, a forced logout or
 * the gate screen. Helper listener and runnable objects reach the private handlers through the
 * static on... forwarders near the end. Every route ends in launchDelayed, which posts
 * pendingIntent on the main-looper handler after a short random delay, and onStop cancels anything
 * still posted.
 */
package com.lanvozo.andrognito.core.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AnalyticsTracker;
import app.core.AndrognitoApplication;
import app.core.AnimationUtils2;
import app.core.AuthGateActivity;
import app.core.AuthManager;
import app.core.AuthSessionManager;
import app.core.AuthUserRecord;
import app.core.BaseCalligraphyActivity;
import app.core.CancelEvent;
import app.core.DataListener;
import app.core.DeleteRequest;
import app.core.DialogCallbacks;
import app.core.ErrorHandler;
import app.core.FileSizes;
import app.core.Handler2;
import app.core.LoadingView;
import app.core.LockSettingsStore;
import app.core.Logger2;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.SizeFormatter;
import app.core.SnackbarActionListener;
import app.core.SplashCancelListener;
import app.core.SplashFailureListener;
import app.core.SplashFinishRunnable;
import app.core.SplashInitTask;
import app.core.SplashIntentRunnable;
import app.core.SplashNavigator;
import app.core.SplashSuccessListener;
import app.core.SplashTaskListener;
import app.core.ThemeManager;
import app.core.TokenResult;
import app.core.ToastUtils;
import app.core.UserSessionStore;
import app.core.VaultManager;

import app.core.PermissionHelper;
import app.core.ParsedNode;
import app.core.JsonNode;
import app.core.xy;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Splash screen activity
 */
public class SplashActivity extends BaseCalligraphyActivity implements PermissionHelper.Callbacks {

    /**
     * Launch delays in milliseconds; launchDelayed picks one by random index, so each launch waits
     * 600, 800, 1000 or 1200 ms.
     */
    private static final long[] delays = {600L, 1000L, 1200L, 800L};

    @BindView(R.id.splash_app_name)
    TextView mAppName;

    @BindView(R.id.splash_progress_view)
    LoadingView mLoading;

    @BindView(R.id.splash_logo)
    ImageView mLogo;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mMainContentView;

    @BindView(R.id.splash_caption)
    TextView mAppCaption;

    /**
     * Weak reference to the root layout, read by showErrorSnackbar; if it has been cleared, no
     * snackbar is shown.
     */
    private WeakReference<CoordinatorLayout> mainContentRef;
    private ThemeManager sessionManager;
    /**
     * Holds the intent chosen by the most recent routing branch; the vault callbacks in
     * routeAfterAuth read it later, so it must be set before they are registered.
     */
    private Intent pendingIntent;

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread; onStop clears it
     * of all pending work.
     */
    private Handler2 handler = new Handler2(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding fills the @BindView fields, so it must come before mMainContentView is wrapped;
        // otherwise the weak reference would hold null.
        ButterKnife.bind(this);
        mainContentRef = new WeakReference<>(mMainContentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        startEntranceAnimations();
        // The navigator is posted 1000 ms later only when checkPlayServices returns true;
        // otherwise nothing is scheduled here, and SplashCancelListener is handed to the check.
        if (SizeFormatter.checkPlayServices(this, new SplashCancelListener(this))) {
            handler.postDelayed(new SplashNavigator(this), 1000);
        }
    }

    /**
     * Open app settings
     *
     * @param di dialog instance
     */
    private void onSettingsDialog(DialogInterface di) {
        SizeFormatter.openAppSettings(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending runnable and message on this handler: the navigator,
        // the 15-second fallback and any scheduled launch, so none fires after the activity stops;
        // onStart posts the navigator again when it returns.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ensure that the storage permission is granted, then start the services
     */
    public void checkStoragePermission() {
        final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When the permission is already held, services start at once; otherwise a request goes
        // out with rationale text, dialog title, cancel label and request code 199, and its result
        // arrives through onRequestPermissionsResult.
        if (PermissionHelper.ˎ(this, storagePermissions)) {
            initServices();
        } else {
            PermissionHelper.ˊ(this,
                    ResourceUtils.getString(R.string.permission_rationale_message),
                    R.string.title_settings_dialog,
                    R.string.cancel,
                    199,
                    storagePermissions
            );
        }
    }

    /**
     * Start the fetch through the reflectively loaded service and schedule a timeout
     */
    public void initServices() {
        // The fallback is posted before any reflective call, so it is still pending even if
        // loading the service throws below.
        try {
            // Fallback task if the fetch takes too long
            handler.postDelayed(new SplashInitTask(this), TimeUnit.SECONDS.toMillis(15));

            Object service;
            try {
                // Loads the class named by these arguments and invokes its no-argument static
                // method, since a null parameter-type array and a null argument list mean no
                // parameters. Method.invoke wraps the callee's exceptions in
                // InvocationTargetException, so the catch rethrows the cause when there is one and
                // the original exception propagates; reflection failures without a cause are
                // rethrown as they are.
                service = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            final xy fetch;
            try {
                // Same loaded class, but this time the no-argument method runs on the service
                // instance returned above, and its result is cast to xy.
                fetch = (xy) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ca", null).invoke(service, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // SplashTaskListener and SplashFailureListener are attached, in that order, to the
            // object fetch.ॱ() returns.
            fetch.ॱ()
                    .ॱ(new SplashTaskListener(this))
                    .ॱ(new SplashFailureListener(this));
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves this method unchanged through rethrow; the
            // throw keyword only tells the compiler this branch ends.
            throw rethrow(undeclared);
        }
    }

    /**
     * Show a retry snackbar while this activity is in front
     */
    private void showErrorSnackbar() {
        // The snackbar is shown only while SplashActivity is the application's current activity
        // and the weak reference still holds the layout; otherwise the call does nothing.
        if (((AndrognitoApplication) getApplication()).getCurrentActivity() instanceof SplashActivity) {
            if (mainContentRef != null && mainContentRef.get() != null) {
                ToastUtils.showCustomActionSnackbar(
                        mainContentRef.get(),
                        ResourceUtils.getString(R.string.error_firebase_retry),
                        R.drawable.ic_snackbar_error,
                        ResourceUtils.getColor(R.color.snackbar_error_text),
                        ResourceUtils.getString(R.string.button_retry),
                        SnackbarActionListener.INSTANCE,
                        Snackbar.LENGTH_INDEFINITE,
                        null
                );
            }
        }
    }

    /**
     * Restart the application from the splash screen
     *
     * @param view button view
     */
    private static void relaunch(View view) {
        app.core.MathUtils.openActivity(SplashActivity.class);
    }

    /**
     * Handle a successful fetch, then check the current user
     */
    private void clearSessionAndLogin(Void unused) {
        try {
            Object service;
            try {
                // The service and xy object are looked up again rather than kept from
                // initServices, with the same unwrap-and-rethrow handling.
                service = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            xy fetch;
            try {
                fetch = (xy) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ca", null).invoke(service, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // After fetch.ˎ(), a fresh service lookup is used to call another no-argument method
            // on it, and the user check runs only once both calls return.
            fetch.ˎ();
            Object secondService;
            try {
                secondService = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02cb", null).invoke(secondService, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Reached only when every reflective call above succeeded; an exception skips the user
            // check and propagates to the caller.
            checkCurrentUser();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Handle a failed fetch, then check the current user
     *
     * @param exception failure exception
     */
    private void onTokenError(Exception exception) {
        try {
            Object service;
            try {
                service = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // On failure, a single no-argument method is invoked on the service and then the same
            // user check runs, so both fetch outcomes converge on checkCurrentUser.
            try {
                ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u0971", null).invoke(service, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            checkCurrentUser();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Verify if there is an active user session
     */
    private void checkCurrentUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.ˏ();
        // With no signed-in user the auth flow opens; otherwise a task on the current user is
        // started with argument false, and its completion goes to SplashSuccessListener.
        if (currentUser == null) {
            goToAuthFlow();
        } else {
            currentUser.ˊ(false).ˎ(new SplashSuccessListener(this));
        }
    }

    /**
     * Handle token retrieval result
     *
     * @param result task result
     */
    private void onTokenResult(DeleteRequest result) {
        // A failure carrying FirebaseAuthInvalidUserException signs the user out and opens the
        // auth flow with the "force_logout" reason. Any other failure, a failure with no
        // exception, or a success continues to navigateNext; for example, a network error follows
        // the same path as a success.
        if (!result.isSuccessful()) {
            Exception exception = result.getException();
            if (exception != null) {
                Logger2.error("Token Exception: %s", exception);
                if (exception instanceof FirebaseAuthInvalidUserException) {
                    FirebaseAuthInvalidUserException authException = (FirebaseAuthInvalidUserException) exception;
                    ErrorHandler.logError(authException);
                    ErrorHandler.logError("Firebase Auth Error Code: " + authException.ˎ());
                    try {
                        // A failing sign-out call is only logged, so the logout intent below is
                        // still created and launched.
                        FirebaseAuth.getInstance().ॱ();
                    } catch (Exception error) {
                        ErrorHandler.logError(error);
                    }
                    pendingIntent = AuthFlowActivity.createLogoutIntent(this, "force_logout");
                    launchDelayed(pendingIntent);
                } else {
                    navigateNext();
                }
            } else {
                navigateNext();
            }
        } else {
            // The success value is cast to TokenResult only for logging; navigation does not
            // depend on it.
            Logger2.debug("Token: %s", ((TokenResult) result.getResult()).getToken());
            navigateNext();
        }
    }

    /**
     * Run the auth check and route on its result
     */
    private void navigateNext() {
        // On success, routing continues in routeAfterAuth; on error, the details go to
        // handleVaultUser.
        AuthManager.getInstance().dispatch(new AuthManager.ResultCallback() {
            @Override
            public void onSuccess(ParsedNode snapshot) {
                routeAfterAuth();
            }

            @Override
            public void onError(CancelEvent error) {
                handleVaultUser(error.getDetails());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed to PermissionHelper together with this activity, which implements
        // its callbacks ˋ and ˎ.
        PermissionHelper.ˊ(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the app settings screen re-runs the permission check, which either
        // starts services or asks again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            checkStoragePermission();
        }
    }

    /**
     * Route to appropriate screen after authentication
     */
    private void routeAfterAuth() {
        // registered has three states: null opens the plain auth flow, false opens the auth flow
        // with the verified status, and true sets up the session and targets the gate screen.
        Boolean registered = AuthUserRecord.getInstance().getRegistered();
        if (registered != null) {
            if (registered) {
                FileSizes.scheduleCleanup();
                sessionManager = ThemeManager.getInstance();
                sessionManager.apply();
                AuthManager.getInstance().refreshSession();
                loadAppVersion();
                AnalyticsTracker.getInstance().reportUserProfile();
                // The gate intent is built from the last stored lock token and becomes the launch
                // target for every remaining branch of this case.
                pendingIntent = AuthGateActivity.createGateIntent(this, LockSettingsStore.getInstance().getLastToken(), false);
                String sessionValue = AuthSessionManager.getInstance().getSessionValue();
                // The vault step runs only for a non-null session value other than
                // "vault_last_used". For example, null or "vault_last_used" launches the gate
                // intent right away, as does a missing vaults reference.
                if (sessionValue != null && !StringUtils.equals(sessionValue, "vault_last_used")) {
                    JsonNode dbRef = VaultManager.getInstance().getVaultsRef();
                    if (dbRef != null) {
                        dbRef.ˋ(true);
                        // Both a data change and a cancellation lead toward launching
                        // pendingIntent. On the data path the vaults are fetched first, and the
                        // reflective call after a successful fetch hands over a listener whose
                        // success and failure both launch it.
                        dbRef.ˋ(new DataListener() {
                            @Override
                            public void onDataChange(ParsedNode snapshot) {
                                VaultManager.getInstance().fetchVaults(snapshot, new VaultManager.VaultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        try {
                                            // sessionValue is effectively final, which lets these
                                            // nested anonymous classes capture it.
                                            String value = sessionValue;
                                            DialogCallbacks.VaultListener listener = new DialogCallbacks.VaultListener() {
                                                @Override
                                                public void onSuccess() {
                                                    launchDelayed(pendingIntent);
                                                }

                                                @Override
                                                public void onFailure() {
                                                    launchDelayed(pendingIntent);
                                                }
                                            };
                                            try {
                                                // The array order must match the declared parameter
                                                // types, String then DialogCallbacks.VaultListener.
                                                Object[] args = new Object[2];
                                                args[1] = listener;
                                                args[0] = value;
                                                ((Class) ReflectionLoader.loadClass(43, 4, '\u1e4e'))
                                                        .getMethod("\u02ca", String.class, DialogCallbacks.VaultListener.class)
                                                        .invoke(null, args);
                                                return;
                                            } catch (Throwable e) {
                                                Throwable cause = e.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw e;
                                            }
                                        } catch (Throwable undeclared) {
                                            throw rethrow(undeclared);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        launchDelayed(pendingIntent);
                                    }

                                    // Same unchecked rethrow as the class-level helper, declared
                                    // on this callback.
                                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                        throw (T) thrown;
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(CancelEvent error) {
                                launchDelayed(pendingIntent);
                            }
                        });
                    } else {
                        launchDelayed(pendingIntent);
                    }
                } else {
                    launchDelayed(pendingIntent);
                }
            } else {
                // An unregistered user goes back to the auth flow with false and the stored
                // verified flag.
                pendingIntent = AuthFlowActivity.createIntentWithStatus(
                        this,
                        false,
                        AuthUserRecord.getInstance().getVerified()
                );
                launchDelayed(pendingIntent);
            }
        } else {
            pendingIntent = AuthFlowActivity.createIntent(this);
            launchDelayed(pendingIntent);
        }
    }

    /**
     * Navigate to authentication flow
     */
    private void goToAuthFlow() {
        pendingIntent = AuthFlowActivity.createIntent(this);
        launchDelayed(pendingIntent);
    }

    /**
     * Launch activity with delay
     *
     * @param intent target intent
     */
    private void launchDelayed(Intent intent) {
        // The index spans 0 to delays.length - 1, which is 0 to 3 here. The intent is wrapped in
        // SplashIntentRunnable and posted, and onStop drops it if the activity stops first.
        handler.postDelayed(new SplashIntentRunnable(this, intent), delays[SizeFormatter.randomInRange(0, delays.length - 1)]);
    }

    /**
     * Launch activity immediately
     *
     * @param intent target intent
     */
    private void launchActivity(Intent intent) {
        // A null intent is ignored, leaving the splash on screen.
        if (intent != null) {
            // addFlags keeps any flags already on the intent. finish() then removes the splash
            // from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            slideInTransition(this);
            finish();
        }
    }

    /**
     * Start entrance animations for views
     */
    private void startEntranceAnimations() {
        // The logo, name and caption animations differ only in their first and last arguments:
        // 1f/0, 2f/200 and 3f/400.
        mLogo.startAnimation(AnimationUtils2.slideInSet(1f, 1000, 0));
        mAppName.startAnimation(AnimationUtils2.slideInSet(2f, 1000, 200));
        mAppCaption.setAnimation(AnimationUtils2.slideInSet(3f, 1000, 400));
        mLoading.startAnimation(AnimationUtils2.createScaleAnimation(0f, 1f, 0f, 1f, 1000, 0));
    }

    /**
     * Post the snackbar task on the main handler
     */
    private void handleVaultUser(String uid) {
        // Posts SplashFinishRunnable on the main-looper handler, so its work runs on the UI thread
        // after this callback returns.
        if (handler != null) {
            handler.post(new SplashFinishRunnable(this));
        }
    }

    /**
     * Show an indefinite snackbar on the main content view
     */
    private void showPermissionSnackbar() {
        // Uses the bound view directly, unlike showErrorSnackbar, which goes through the weak
        // reference.
        ToastUtils.showSnackbar(
                mMainContentView,
                ResourceUtils.getString(R.string.snackbar_permission_required),
                R.drawable.ic_snackbar_error,
                ResourceUtils.getColor(R.color.snackbar_error_text),
                Snackbar.LENGTH_INDEFINITE,
                null
        );
    }

    private void loadAppVersion() {
        String versionName = "Not defined";
        try {
            // Any failure, such as a missing package entry, leaves versionName at "Not defined",
            // which is still stored.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 16384).versionName;
        } catch (Exception ignore) {
        }
        UserSessionStore.getInstance().setCurrentAppVersion(versionName);
    }

    @Override
    public void ˋ(int requestCode, List<String> perms) {
        // This permission callback starts the services directly, skipping a second permission
        // check.
        initServices();
    }

    @Override
    public void ˎ(int requestCode, List<String> perms) {
        // When PermissionHelper.ˏ is true, the settings dialog opens and its result comes back through
        // onActivityResult. Otherwise the permission is requested again.
        if (PermissionHelper.ˏ(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .ˊ()
                    .ˎ();
        } else {
            checkStoragePermission();
        }
    }

    /**
     * These static forwarders take the activity as an argument and call its private handlers, so
     * helper classes holding an activity reference can reach them.
     */
    public static void onInitTimeout(SplashActivity activity) {
        activity.showErrorSnackbar();
    }

    public static void onVaultUserError(SplashActivity activity) {
        activity.showPermissionSnackbar();
    }

    public static void onServicesDialogCancelled(SplashActivity activity, DialogInterface di) {
        activity.onSettingsDialog(di);
    }

    public static void onLaunchIntent(SplashActivity activity, Intent intent) {
        activity.launchActivity(intent);
    }

    public static void onTokenTaskComplete(SplashActivity activity, DeleteRequest result) {
        activity.onTokenResult(result);
    }

    public static void onFetchSuccess(SplashActivity activity, Void unused) {
        activity.clearSessionAndLogin(unused);
    }

    /**
     * Needs no activity instance: relaunch ignores the view and opens SplashActivity again.
     */
    public static void onRetryClick(View view) {
        relaunch(view);
    }

    public static void onFetchFailure(SplashActivity activity, Exception exception) {
        activity.onTokenError(exception);
    }

    /**
     * Rethrow any throwable without declaring it
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the type parameter T makes the compiler treat any Throwable as unchecked, so
        // checked exceptions propagate without wrapping. The RuntimeException return type exists
        // only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
