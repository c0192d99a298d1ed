package app.core;

import android.support.v4.os.CancellationSignal;

/**
 * One way of reading fingerprints (e.g. the Android M API); {@link FingerprintManager} uses the
 * first module whose hardware is present.
 */
public interface FingerprintModule {

    /** Identifies the module kind. */
    int tag();

    boolean isHardwarePresent();

    boolean hasFingerprintRegistered();

    /** Listens for a finger until the signal is cancelled; the filter decides about restarts. */
    void authenticate(CancellationSignal cancellationSignal, AuthResultCallback2 callback,
                      SyncFacade.Filter2 filter);
}
