// Stand-in for the Facebook SDK's com.facebook.internal.Utility, bundled as app.core.SdkUtility.
package app.core;

/** String checks and debug logging. */
public final class SdkUtility {

    private SdkUtility() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Debug logging; logs nothing here. */
    public static void logd(String tag, Exception e) {
    }
}
