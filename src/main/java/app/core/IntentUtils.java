package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents that leave the app.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens this app's page in the Play Store app, or in the browser when no store app handles
     * market links.
     */
    public static Intent getPlayStoreIntent(Context context) {
        String packageName = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        PackageManager packageManager = context.getPackageManager();
        if (market.resolveActivity(packageManager) != null) {
            return market;
        }
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }
}
