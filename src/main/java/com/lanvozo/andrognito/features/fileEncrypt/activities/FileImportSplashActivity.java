/*
 * Runs the splash screen for files shared into the app and decides which screen follows. After the
 * logo animations and a Play Services check, it asks for storage permission, fetches remote
 * settings, checks the Firebase user and its ID token, and syncs through AuthManager. Each branch
 * stores an intent in nextIntent and hands it to scheduleLaunch, which starts it after a random
 * delay. Registered users instead get a background SharedFilesLoadTask, which turns the shared
 * files into a vault unlock intent. That task writes nextIntent and storagePath and posts through
 * handler, so those members are package-private.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AndrognitoApplication;
import app.core.AuthManager;
import app.core.AuthUserRecord;
import app.core.BaseCalligraphyActivity;
import app.core.CancelEvent;
import app.core.DeleteRequest;
import app.core.ErrorHandler;
import app.core.FileImportTask;
import app.core.FileSizes;
import app.core.FirebaseErrorListener;
import app.core.Handler2;
import app.core.ImportSplashCancelListener;
import app.core.ImportSplashDelayRunnable;
import app.core.ImportSplashSuccessCallback;
import app.core.ImportSplashTaskRunnable;
import app.core.LoadingView;
import app.core.Logger;
import app.core.ParsedNode;
import app.core.ReflectionLoader;
import app.core.RemoteSettings;
import app.core.RestartClickListener;
import app.core.SizeFormatter;
import app.core.StatusUpdateRunnable;
import app.core.TaskPriority;
import app.core.ThemeManager;
import app.core.TokenCompleteListener;
import app.core.ToastUtils;
import app.core.ViewAnimations;
import app.core.ThreadPools;
import app.core.ResourceUtils;
import app.core.UriFileResolver;

import app.core.PermissionHelper;

import pub.devrel.easypermissions.AppSettingsDialog;

public class FileImportSplashActivity extends BaseCalligraphyActivity implements PermissionHelper.Callbacks {
    /**
     * Delays in milliseconds before a scheduled intent starts. scheduleLaunch picks one using an
     * index from SizeFormatter.randomInRange(0, 3), so the wait lies between 1200 and 1800 ms.
     */
    private static final long[] splashDelays = {1200, 1600, 1800, 1400};
    @BindView(R.id.app_caption)
    TextView mAppCaption;
    @BindView(R.id.app_name)
    TextView mAppName;
    @BindView(R.id.loading)
    LoadingView mLoading;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContentView;
    /**
     * A weak reference to the root layout, so showErrorSnackbar holds no strong reference to the
     * view; it checks get() for null before use.
     */
    private WeakReference<CoordinatorLayout> mainContentRef;
    /**
     * The intent to start when the splash ends. It is written by each routing branch here and by
     * SharedFilesLoadTask.
     */
    Intent nextIntent;
    /**
     * Captured once in onCreate. syncFiles tests this copy, not the user that checkCurrentUser
     * reads later.
     */
    private FirebaseUser currentUser;
    private ThemeManager fileManager;
    /**
     * Created on the main looper. The delayed steps and SharedFilesLoadTask's result are both
     * posted through it.
     */
    Handler2 handler = new Handler2(Looper.getMainLooper());
    /**
     * Set by SharedFilesLoadTask from LockSettingsStore just before it builds the vault unlock
     * intent.
     */
    String storagePath;

    static void invokeScheduleLaunch(FileImportSplashActivity activity, Intent intent) {
        activity.scheduleLaunch(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_import_splash);
        ButterKnife.bind(this);
        this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
        startLogoAnimations();
        this.mainContentRef = new WeakReference<>(this.mMainContentView);
        // The next step is posted 1000 ms later only when the Play Services check passes;
        // otherwise nothing further is scheduled here.
        if (SizeFormatter.checkPlayServices(this, new ImportSplashCancelListener(this))) {
            this.handler.postDelayed(new ImportSplashTaskRunnable(this), 1000);
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        SizeFormatter.openAppSettings(this);
    }

    public void requestStoragePermission() {
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // If WRITE_EXTERNAL_STORAGE is already held, this goes straight to initServices. Otherwise
        // the request is made with code 199, and its result comes back through
        // onRequestPermissionsResult.
        if (PermissionHelper.ˎ(this, perms)) {
            initServices();
        } else {
            PermissionHelper.ˊ(this, ResourceUtils.getString(R.string.permission_import_rationale), R.string.action_grant, R.string.action_cancel_label, 199, perms);
        }
    }

    public void initServices() {
        try {
            // Posted before the reflective calls, so the 15000 ms runnable is queued even if one
            // of them throws.
            this.handler.postDelayed(new ImportSplashDelayRunnable(this), TimeUnit.SECONDS.toMillis(15));
            // The settings are reached through reflection at runtime.
            Object provider;
            try {
                // Each reflective call unwraps its failure: a non-null cause, such as the
                // exception the target method threw inside an InvocationTargetException, is
                // rethrown in place of the wrapper.
                provider = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            RemoteSettings settings;
            try {
                settings = (RemoteSettings) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ca", null).invoke(provider, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The fetch result goes to ImportSplashSuccessCallback on success and to
            // FirebaseErrorListener on failure, both given this activity.
            settings.fetch().addOnSuccessListener(new ImportSplashSuccessCallback(this)).addOnFailureListener(new FirebaseErrorListener(this));
        } catch (Throwable undeclared) {
            // rethrow lets any Throwable, checked ones included, leave a method that declares
            // none.
            throw rethrow(undeclared);
        }
    }

    private void showErrorSnackbar() {
        // The snackbar is shown only when the application reports a FileImportSplashActivity as
        // current and the weakly held layout still exists.
        Activity activity = ((AndrognitoApplication) getApplication()).getCurrentActivity();
        if (activity != null && (activity instanceof FileImportSplashActivity) && this.mainContentRef != null && this.mainContentRef.get() != null) {
            ToastUtils.showCustomActionSnackbar(this.mainContentRef.get(), ResourceUtils.getString(R.string.import_permission_denied), R.drawable.ic_snackbar_alert, ResourceUtils.getColor(R.color.error_snackbar), ResourceUtils.getString(R.string.action_settings_label), RestartClickListener.INSTANCE, -2, null);
        }
    }

    private static void restartApp(View view) {
        // Ignores the clicked view and opens FileImportSplashActivity again through MathUtils.
        app.core.MathUtils.openActivity(FileImportSplashActivity.class);
    }

    /**
     * Activates the fetched settings, then looks up the provider again and makes one more
     * reflected call on it before moving on to the user check.
     */
    private void onFirebaseReady(Void aVoid) {
        try {
            Object provider;
            try {
                provider = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            RemoteSettings settings;
            try {
                settings = (RemoteSettings) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ca", null).invoke(provider, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // activate runs before the second provider lookup, so that lookup and its call come
            // after activation.
            settings.activate();
            Object activatedProvider;
            try {
                activatedProvider = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02cb", null).invoke(activatedProvider, null);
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
     * A failed fetch still continues to checkCurrentUser after a single reflected call on the
     * provider; the exception passed in plays no part.
     */
    private void onFirebaseError(Exception e) {
        try {
            Object provider;
            try {
                provider = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            try {
                ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u0971", null).invoke(provider, null);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            checkCurrentUser();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Reads the signed-in user afresh. With no user it goes to the auth flow; otherwise it
     * requests the ID token, where false lets Firebase return a cached token without forcing a
     * refresh.
     */
    private void checkCurrentUser() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            launchAuthFlow();
        } else {
            user.getIdToken(false).addOnCompleteListener(new TokenCompleteListener(this));
        }
    }

    /**
     * Only a FirebaseAuthInvalidUserException stops the sync: the error and its code are reported,
     * the user is signed out, and a logout intent tagged force_logout is scheduled. Every other
     * case continues to syncFiles: another exception, a failure with no exception, or success.
     */
    private void onTokenResult(DeleteRequest tokenTask) {
        if (!tokenTask.isSuccessful()) {
            Exception exception = tokenTask.getException();
            if (exception != null) {
                Logger.error("Token Exception: %s", exception);
                if (exception instanceof FirebaseAuthInvalidUserException) {
                    FirebaseAuthInvalidUserException userEx = (FirebaseAuthInvalidUserException) exception;
                    ErrorHandler.report(userEx);
                    ErrorHandler.report("Firebase Auth Error Code: " + userEx.getErrorCode());
                    // A sign-out error is reported but does not stop the forced logout that
                    // follows.
                    try {
                        FirebaseAuth.getInstance().signOut();
                    } catch (Exception signOutError) {
                        ErrorHandler.report(signOutError);
                    }
                    this.nextIntent = AuthFlowActivity.createLogoutIntent(this, "force_logout");
                    scheduleLaunch(this.nextIntent);
                    return;
                }
                syncFiles();
                return;
            }
            syncFiles();
            return;
        }
        Logger.debug("Token received");
        syncFiles();
    }

    /**
     * Goes by the user captured in onCreate, and with none it starts the auth flow. AuthManager's
     * success leads to routeAfterLaunch, and its error hands the error text to onStatusUpdate.
     */
    private void syncFiles() {
        if (this.currentUser != null) {
            AuthManager.getInstance().dispatch(new AuthManager.ResultCallback() {
                @Override
                public void onSuccess(ParsedNode item) {
                    FileImportSplashActivity.this.routeAfterLaunch();
                }

                @Override
                public void onError(CancelEvent error) {
                    FileImportSplashActivity.this.onStatusUpdate(error.getError());
                }
            });
        } else {
            launchAuthFlow();
        }
    }

    @Override // android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to PermissionHelper with this activity as the callback.
        PermissionHelper.ˊ(requestCode, permissions, grantResults, this);
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16061 is the request code that EasyPermissions' AppSettingsDialog uses by default. On
        // return from that settings screen, the permission check runs again whatever resultCode
        // is.
        if (requestCode == 16061) {
            requestStoragePermission();
        }
    }

    /**
     * Builds FileItems from the launching intent. SEND gives one stream Uri, SEND_MULTIPLE gives a
     * list, and a null or other action gives an empty list. Each Uri is resolved to a File and
     * dropped when toFileItem returns null, so the result can be shorter than the number of items
     * shared. It is called from SharedFilesLoadTask.run.
     */
    final List<FileItem> getSharedFiles() {
        Intent intent = getIntent();
        String action = intent.getAction();
        List<FileItem> shared = new ArrayList<>();
        if (action != null) {
            if ("android.intent.action.SEND".equals(action)) {
                Uri data = intent.getParcelableExtra("android.intent.extra.STREAM");
                File file = UriFileResolver.resolveUri(AndrognitoApplication.getAppContext(), data);
                FileItem fileItem = toFileItem(file);
                if (fileItem != null) {
                    shared.add(fileItem);
                }
            } else if ("android.intent.action.SEND_MULTIPLE".equals(action)) {
                List<Uri> uris = intent.<Uri>getParcelableArrayListExtra("android.intent.extra.STREAM");
                // A missing stream list is iterated as an empty one.
                for (Uri uri : uris != null ? uris : new ArrayList<Uri>()) {
                    FileItem sharedItem = toFileItem(UriFileResolver.resolveUri(AndrognitoApplication.getAppContext(), uri));
                    if (sharedItem != null) {
                        shared.add(sharedItem);
                    }
                }
            }
        }
        return shared;
    }

    /**
     * Returns null for a null file, a file that does not exist, or a size of 0. Otherwise the
     * second argument is 1 for a directory and 0 for anything else, followed by the formatted size
     * and lastModified as a string.
     */
    @Nullable
    private FileItem toFileItem(File file) {
        if (file != null && file.exists()) {
            long size = FileSizes.getSize(file);
            if (size != 0) {
                return new FileItem(file, file.isDirectory() ? 1 : 0, FileSizes.formatSize(size), String.valueOf(file.lastModified()));
            }
        }
        return null;
    }

    /**
     * Routes on the stored registration flag, which has three cases. null gives the plain auth
     * intent. false gives an auth intent carrying the verified flag. true schedules cleanup,
     * initializes the theme and session, and submits a HIGH priority SharedFilesLoadTask, which
     * schedules the launch itself.
     */
    private void routeAfterLaunch() {
        Boolean loadUserRegistered = AuthUserRecord.getInstance().getRegistered();
        if (loadUserRegistered != null) {
            if (loadUserRegistered.booleanValue()) {
                FileSizes.scheduleCleanup();
                this.fileManager = ThemeManager.getInstance();
                this.fileManager.initialize();
                AuthManager.getInstance().refreshSession();
                ThreadPools.getInstance().getPool().submit(new SharedFilesLoadTask(this, TaskPriority.HIGH));
                return;
            }
            // getVerified is unboxed here, so it must be non-null whenever the registration flag
            // is false.
            this.nextIntent = AuthFlowActivity.createIntentWithStatus(this, false, AuthUserRecord.getInstance().getVerified().booleanValue());
            scheduleLaunch(this.nextIntent);
            return;
        }
        this.nextIntent = AuthFlowActivity.createIntent(this);
        scheduleLaunch(this.nextIntent);
    }

    private void launchAuthFlow() {
        this.nextIntent = AuthFlowActivity.createIntent(this);
        scheduleLaunch(this.nextIntent);
    }

    /**
     * Starts nothing now; FileImportTask receives this activity and the intent and runs after the
     * chosen delay.
     */
    private void scheduleLaunch(Intent intent) {
        this.handler.postDelayed(new FileImportTask(this, intent), splashDelays[SizeFormatter.randomInRange(0, splashDelays.length - 1)]);
    }

    /**
     * A null intent is ignored, and the splash stays open.
     */
    private void launchMainActivity(Intent mainIntent) {
        if (mainIntent != null) {
            // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_CLEAR_TASK.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            slideInTransition(this);
            finish();
        }
    }

    private void startLogoAnimations() {
        this.mLogo.startAnimation(ViewAnimations.slideInSet(1.0f, 1000, 0));
        this.mAppName.startAnimation(ViewAnimations.slideInSet(2.0f, 1000, 200));
        this.mAppCaption.setAnimation(ViewAnimations.slideInSet(3.0f, 1000, 400));
        this.mLoading.startAnimation(ViewAnimations.createScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1000, 0));
    }

    private void onStatusUpdate(String status) {
        if (this.handler != null) {
            this.handler.post(new StatusUpdateRunnable(this));
        }
    }

    private void showPermissionSnackbar() {
        ToastUtils.showCustomSnackbar(this.mMainContentView, ResourceUtils.getString(R.string.import_failed), R.drawable.ic_snackbar_alert, ResourceUtils.getColor(R.color.error_snackbar), -2, null);
    }

    /**
     * PermissionHelper callback that continues to initServices.
     */
    @Override
    public void ˋ(int i, List<String> list) {
        initServices();
    }

    @Override
    public void ˎ(int i, List<String> list) {
        // When PermissionHelper.ˏ is true, it sends the user to the app settings screen, whose return is
        // handled in onActivityResult. Otherwise it asks for the permission again.
        if (PermissionHelper.ˏ(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * These static bridges let other classes, such as the listeners and SharedFilesLoadTask, reach
     * this activity's private steps.
     */
    public static void invokeShowPermissionSnackbar(FileImportSplashActivity activity) {
        activity.showPermissionSnackbar();
    }

    public static void invokeLaunchMainActivity(FileImportSplashActivity activity, Intent mainIntent) {
        activity.launchMainActivity(mainIntent);
    }

    public static void invokeOnFirebaseError(FileImportSplashActivity activity, Exception e) {
        activity.onFirebaseError(e);
    }

    public static void invokeOnDialogDismissed(FileImportSplashActivity activity, DialogInterface dialog) {
        activity.onDialogDismissed(dialog);
    }

    public static void invokeOnFirebaseReady(FileImportSplashActivity activity, Void aVoid) {
        activity.onFirebaseReady(aVoid);
    }

    public static void invokeOnTokenResult(FileImportSplashActivity activity, DeleteRequest tokenTask) {
        activity.onTokenResult(tokenTask);
    }

    public static void invokeRestartApp(View view) {
        restartApp(view);
    }

    public static void invokeShowErrorSnackbar(FileImportSplashActivity activity) {
        activity.showErrorSnackbar();
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as unchecked. The method
     * always throws; its RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
