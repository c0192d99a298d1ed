package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.view.Window;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;

/**
 * A screen that needs a signed-in user: each time it comes to the front without one, the auth
 * flow opens in a new task. The logout paths remove that check before they navigate themselves.
 */
public abstract class AuthGuardActivity extends BaseCalligraphyActivity {

    private boolean authListening = true;

    /** The theme this screen is painted with; subclasses set it in onCreate, before setContentView. */
    protected ThemeManager theme;

    @Override
    protected void onResume() {
        super.onResume();
        if (authListening && FirebaseAuth.getInstance().getCurrentUser() == null) {
            Intent intent = AuthFlowActivity.createLogoutIntent(this, "force_logout");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /** Stops the signed-out check, before a logout leaves this screen. */
    public void removeAuthListener() {
        authListening = false;
    }

    /** Before another app opens on top: the lock due on return is skipped once. */
    public void prepareForExternalActivity(Activity activity) {
        SessionWriter.getInstance().requestLock();
    }

    /**
     * Repaints the status bar, navigation bar and task colour with the theme's current colours,
     * so a theme changed on another screen shows on return; call from onResume.
     */
    public void applyWindowStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ThemeManager current = theme != null ? theme : ThemeManager.getInstance();
            Window window = getWindow();
            window.setStatusBarColor(current.getStatusBarColor());
            window.setNavigationBarColor(current.getNavigationBarColor());
            setTaskDescription(new ActivityManager.TaskDescription(null, null, current.getPrimaryColor()));
        }
    }
}
