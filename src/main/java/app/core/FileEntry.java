package app.core;

/**
 * Why a fingerprint read failed or could not start.
 */
public enum FileEntry {
    /** The device has no fingerprint sensor. */
    NO_HARDWARE,
    /** The sensor is present but can't be used now. */
    HARDWARE_UNAVAILABLE,
    /** No fingerprint is enrolled. */
    NO_FINGERPRINTS_REGISTERED,
    /** The sensor could not read the finger. */
    SENSOR_FAILED,
    /** Too many failed attempts; the sensor is locked for a while. */
    LOCKED_OUT,
    /** Nothing was read in time. */
    TIMEOUT,
    /** A finger was read but not recognised. */
    AUTHENTICATION_FAILED,
    /** Any other error. */
    UNKNOWN
}
