// Stand-in for EasyPermissions' AppSettingsDialog: opens the app's system settings screen.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Sends the user to this app's settings screen; the result comes back with DEFAULT_SETTINGS_REQ_CODE. */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;

    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    /** Opens the app's details screen in the system settings for a result. */
    public void show() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
    }

    /** Same as {@link #show()}. */
    public void ˎ() {
        show();
    }

    /** Builds the dialog for an activity. */
    public static class Builder {

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }

        /** Same as {@link #build()}. */
        public AppSettingsDialog ˊ() {
            return build();
        }
    }
}
