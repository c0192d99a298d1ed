package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;

import com.google.android.gms.common.ConnectionResult;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;

import java.util.Locale;
import java.util.Random;

/**
 * Small static helpers: text and time formatting, random picks, Play services check, settings and
 * security screens, gradient backgrounds and view sizes. The helpers shared with other screens
 * (scaling, logging, plans, selectors, accounts, restarts) live in {@link MathUtils}.
 */
public final class SizeFormatter {

    private static final Random RANDOM = new Random();

    private SizeFormatter() {
    }

    /** The text passed through UTF-8 and back, as the file models keep their plain names. */
    public static String format(String text) {
        return MathUtils.fromBytes(MathUtils.toBytes(text));
    }

    /**
     * A time span in whole seconds for display, e.g. "45s", "2m 05s", "1h 03m"; empty below one
     * second, so callers can skip the text.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 1) {
            return "";
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %02dm", hours, minutes);
        }
        if (minutes > 0) {
            return String.format(Locale.getDefault(), "%dm %02ds", minutes, secs);
        }
        return String.format(Locale.getDefault(), "%ds", secs);
    }

    /** A random number from min to max, both included. */
    public static int randomInRange(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * True when Google Play services can be used. Otherwise shows the error dialog, whose cancel
     * goes to cancelListener, and returns false.
     */
    public static boolean checkPlayServices(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        int status = ApiAvailability.getInstance().checkPlayServices(activity);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        }
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage("Google Play services is not available (error " + status + ").")
                    .setOnCancelListener(cancelListener)
                    .show();
        }
        return false;
    }

    /** Opens the system settings screen of this app. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the user to choose and set an unlock credential (the auth flow's lock selection) in a
     * new task, and closes the activity.
     */
    public static void openSecurityScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = AuthFlowActivity.createIntentWithStatus(activity, false, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Top-to-bottom gradient from startColor to endColor. */
    public static Drawable createDrawable(int startColor, int endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
    }

    /** Radius of a circle that covers a view of this size from any point inside it (its diagonal). */
    public static float computeRadius(int width, int height) {
        return (float) Math.hypot(width, height);
    }

    /** How far the app bar scrolls away: the action bar height in pixels, 56 dp when unset. */
    public static int getScrollRange() {
        Context context = AndrognitoApplication.getAppContext();
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            int size = TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
            if (size > 0) {
                return size;
            }
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
    }
}
