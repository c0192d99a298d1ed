// Stand-in for Glide 3's AssetUriParser, bundled as app.core.UriUtils.
package app.core;

import android.net.Uri;

/** Tells asset uris apart; in this build no uri counts as one, and getDocumentId hands back the uri's text. */
public final class UriUtils {

    private UriUtils() {
    }

    public static boolean isMediaDocument(Uri uri) {
        return false;
    }

    public static String getDocumentId(Uri uri) {
        return uri.toString();
    }
}
