// Stand-in for Reprint's MarshmallowReprintModule: fingerprint checks through
// android.hardware.fingerprint.FingerprintManager (API 23+).
package com.github.ajalt.reprint.module.marshmallow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.os.CancellationSignal;

import app.core.AppResources2;
import app.core.AuthResultCallback2;
import app.core.FileEntry;
import app.core.FingerprintModule;
import app.core.SyncFacade;

/** Fingerprint module over the platform FingerprintManager. */
@TargetApi(Build.VERSION_CODES.M)
@SuppressLint({"MissingPermission", "NewApi"})
public class MarshmallowReprintModule implements FingerprintModule {

    /** Tag of this module, reported with every result. */
    public static final int TAG = 1;

    private final Context context;
    private final SyncFacade.MessageListener logger;

    public MarshmallowReprintModule(Context context, SyncFacade.MessageListener logger) {
        this.context = context.getApplicationContext();
        this.logger = logger;
    }

    public int tag() {
        return TAG;
    }

    private FingerprintManager manager() {
        try {
            return context.getSystemService(FingerprintManager.class);
        } catch (Exception | NoClassDefFoundError e) {
            logger.log(e, "Could not get the fingerprint manager");
            return null;
        }
    }

    public boolean isHardwarePresent() {
        FingerprintManager manager = manager();
        if (manager == null) {
            return false;
        }
        try {
            return manager.isHardwareDetected();
        } catch (SecurityException | NullPointerException e) {
            logger.log(e, "Hardware check failed");
            return false;
        }
    }

    public boolean hasFingerprintRegistered() {
        FingerprintManager manager = manager();
        if (manager == null) {
            return false;
        }
        try {
            return manager.hasEnrolledFingerprints();
        } catch (SecurityException | NullPointerException e) {
            logger.log(e, "Enrolled fingerprints check failed");
            return false;
        }
    }

    /**
     * Listens for a finger until success, a fatal error or cancel. A failed or unreadable touch is
     * reported as not fatal; a timeout or sensor error starts listening again while the filter
     * accepts it.
     */
    public void authenticate(final CancellationSignal cancellationSignal,
                             final AuthResultCallback2 callback,
                             final SyncFacade.Filter2 filter) {
        authenticate(cancellationSignal, callback, filter, 0);
    }

    private void authenticate(final CancellationSignal cancellationSignal,
                              final AuthResultCallback2 callback,
                              final SyncFacade.Filter2 filter,
                              final int restartCount) {
        FingerprintManager manager = manager();
        if (manager == null) {
            callback.onErrorMessage(FileEntry.UNKNOWN, true, null, TAG, 0);
            return;
        }
        android.os.CancellationSignal signal = cancellationSignal == null
                ? null : (android.os.CancellationSignal) cancellationSignal.getCancellationSignalObject();
        try {
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                private boolean failed;

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (failed || (cancellationSignal != null && cancellationSignal.isCanceled())) {
                        return;
                    }
                    failed = true;
                    FileEntry reason;
                    switch (errorCode) {
                        case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                            reason = FileEntry.HARDWARE_UNAVAILABLE;
                            break;
                        case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
                        case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
                            reason = FileEntry.SENSOR_FAILED;
                            break;
                        case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                            reason = FileEntry.TIMEOUT;
                            break;
                        case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                            reason = FileEntry.LOCKED_OUT;
                            break;
                        case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                            return;
                        default:
                            reason = FileEntry.UNKNOWN;
                    }
                    if (reason != FileEntry.LOCKED_OUT && filter != null && filter.accept(reason, restartCount)) {
                        authenticate(cancellationSignal, callback, filter, restartCount + 1);
                    } else {
                        callback.onErrorMessage(reason, true, errString, TAG, errorCode);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    if (!failed) {
                        callback.onErrorMessage(FileEntry.SENSOR_FAILED, false, helpString, TAG, helpCode);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (!failed) {
                        failed = true;
                        callback.onSuccess(TAG);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (!failed) {
                        callback.onErrorMessage(FileEntry.AUTHENTICATION_FAILED, false,
                                context.getString(AppResources2.StringIds.fingerprint_not_recognized), TAG, 0);
                    }
                }
            }, null);
        } catch (NullPointerException | SecurityException e) {
            logger.log(e, "Fingerprint authentication could not start");
            callback.onErrorMessage(FileEntry.UNKNOWN, true, null, TAG, 0);
        }
    }
}
