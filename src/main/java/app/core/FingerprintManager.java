/*
 * Single-instance holder that picks one fingerprint backend module and routes authentication
 * through it. init stores the application context. On SDK 17+ with no module set, init tries a
 * reflectively loaded Spass module and then, on SDK 23+, the Marshmallow module. setModule accepts
 * a candidate only if its hardware is present. authenticate reports missing hardware or missing
 * enrolment through the callback. Otherwise it starts the module with a CancellationSignal held in
 * an AtomicReference, which cancelAuthentication can claim later. init should run first so that
 * error strings can be resolved.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.support.v4.os.CancellationSignal;

import com.lanvozo.andrognito.R;

import com.github.ajalt.reprint.module.marshmallow.MarshmallowReprintModule;

import java.util.concurrent.atomic.AtomicReference;

enum FingerprintManager {
    INSTANCE;

    /**
     * Stands in when init gets a null listener, so modules always receive a listener that simply
     * drops log messages.
     */
    public static final SyncFacade.MessageListener noOpCallback;
    private Context context;
    private FingerprintModule module;
    private AtomicReference<CancellationSignal> cancellationSignal;

    static {
        noOpCallback = new SyncFacade.MessageListener() {
            @Override
            public void log(String message) {
                // No-op
            }

            @Override
            public void log(Throwable e, String errorMessage) {
                // No-op
            }
        };
    }

    FingerprintManager() {
        cancellationSignal = new AtomicReference<>();
    }

    public void init(Context context, SyncFacade.MessageListener messageListener) {
        // The application context is kept instead of the caller's so that this process-wide
        // instance does not hold on to an activity.
        this.context = context.getApplicationContext();

        // Once a module is set, later init calls skip selection and only refresh the stored
        // context.
        if (module == null && Build.VERSION.SDK_INT >= 17) {
            if (messageListener == null) {
                messageListener = noOpCallback;
            }

            // Loading by class name lets the Spass module be absent at runtime. Any failure, such
            // as a missing class, a missing constructor or a throwing constructor, is swallowed
            // and leaves module as it was.
            try {
                setModule((FingerprintModule) Class.forName("com.github.ajalt.reprint.module.spass.SpassReprintModule")
                        .getConstructor(Context.class, SyncFacade.MessageListener.class)
                        .newInstance(context, messageListener));
            } catch (Exception e) {
                // Do nothing
            }
            // This runs after the Spass attempt. On SDK 23+ the Marshmallow module therefore takes
            // over when its hardware is present and its tag differs from Spass's.
            if (Build.VERSION.SDK_INT >= 23) {
                setModule(new MarshmallowReprintModule(context, messageListener));
            }
        }
    }

    public void setModule(FingerprintModule module) {
        if (module != null) {
            // A candidate whose tag equals the current module's is ignored, and one without
            // hardware never replaces anything.
            if (this.module == null || module.tag() != this.module.tag()) {
                if (module.isHardwarePresent()) this.module = module;
            }
        }
    }

    public boolean hasHardware() {
        return module != null && module.isHardwarePresent();
    }

    public boolean hasFingerprints() {
        return module != null && module.hasFingerprintRegistered();
    }

    public void authenticate(AuthResultCallback2 callback, SyncFacade.Filter2 filter) {
        if (module == null || !module.isHardwarePresent()) {
            final String errorString = getString(R.string.fingerprint_error_hw_not_available);
            // The boolean passed is true and both trailing codes are 0. errorString is null if
            // init never ran, because getString returns null without a context.
            callback.onErrorMessage(FileEntry.NO_HARDWARE, true, errorString, 0, 0);
            return;
        }

        if (!module.hasFingerprintRegistered()) {
            final String errorString = getString(R.string.fingerprint_not_recognized);
            callback.onErrorMessage(FileEntry.NO_FINGERPRINTS_REGISTERED, true, errorString, 0, 0);
            return;
        }

        // Each call stores a fresh signal in place of the previous one, and that stored signal is
        // the one cancelAuthentication will cancel.
        cancellationSignal.set(new CancellationSignal());
        module.authenticate(cancellationSignal.get(), callback, filter);
    }

    public void cancelAuthentication() {
        // getAndSet(null) hands each signal to exactly one caller, so it is cancelled at most
        // once. A second call finds null and does nothing.
        final CancellationSignal canceller = cancellationSignal.getAndSet(null);
        if (canceller != null) {
            try {
                canceller.cancel();
            } catch (NullPointerException e) {
                // Ignored: cancel may throw on some platform versions
            }
        }
    }

    private String getString(int resId) {
        return context == null ? null : context.getString(resId);
    }
}
