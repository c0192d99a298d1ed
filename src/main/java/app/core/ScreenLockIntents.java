package app.core;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.provider.Settings;

/**
 * Intents into the system's screen lock settings.
 */
public final class ScreenLockIntents {

    private ScreenLockIntents() {
    }

    /**
     * The screen lock chooser; the security settings where a device has no chooser screen.
     */
    public static Intent screenLockIntent(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        return intent;
    }
}
