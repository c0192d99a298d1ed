package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;

import app.PreferencesManager;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.lanvozo.andrognito.premium.model.CloudPlanModel;

import org.apache.commons.lang3.StringUtils;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's grab-bag of small helpers: number scaling, text and byte conversion, device ids,
 * clipboard, simple drawables, activity endings and account switching.
 */
public final class MathUtils {

    private static final String TAG = "Andrognito";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String FREE_PLAN_ID = "f00";

    private static String accountId;

    private MathUtils() {
    }

    /** Scales value from the range inMin..inMax to outMin..outMax; inMin when the range is empty. */
    public static long map(long inMin, long inMax, long outMin, long outMax, long value) {
        if (inMax == inMin) {
            return outMin;
        }
        return (value - inMin) * (outMax - outMin) / (inMax - inMin) + outMin;
    }

    /** Same as {@link #map(long, long, long, long, long)}. */
    public static long mapRange(long inMin, long inMax, long outMin, long outMax, long value) {
        return map(inMin, inMax, outMin, outMax, value);
    }

    /** The UTF-8 bytes of the text. */
    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(UTF_8);
    }

    /** The text of UTF-8 bytes. */
    public static String fromBytes(byte[] bytes) {
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    /** The time in milliseconds written with the date pattern, in the device's locale. */
    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The user id as shown under the name on the unlock screens. */
    public static String format(String id) {
        return id == null ? "" : id.trim();
    }

    /** Maker and model of this device, e.g. "Google Pixel 3". */
    public static String deviceModelId() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return (manufacturer + " " + model).trim();
    }

    /** The Android id of this device. */
    public static String getDeviceId() {
        return Settings.Secure.getString(AndrognitoApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * The plan the user subscribes to (the plan id kept in PremiumStore); the free plan when there
     * is none; null when neither is in the list.
     */
    public static CloudPlanModel findCurrentPlan(List<CloudPlanModel> plans) {
        if (plans == null) {
            return null;
        }
        String subscribed = PremiumStore.getInstance().getCaption();
        CloudPlanModel free = null;
        for (CloudPlanModel plan : plans) {
            if (plan == null) {
                continue;
            }
            if (subscribed != null && StringUtils.equals(plan.getPlanId(), subscribed)) {
                return plan;
            }
            if (StringUtils.equals(plan.getPlanId(), FREE_PLAN_ID)) {
                free = plan;
            }
        }
        return free;
    }

    /** Logs a trace step. */
    public static void trace(String message) {
        Log.d(TAG, message);
    }

    /** Code, message and details of a database error in one line. */
    public static String getErrorMessage(DatabaseError error) {
        if (error == null) {
            return "Unknown database error";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(error.getCode()).append(": ").append(error.getMessage());
        if (!StringUtils.isEmpty(error.getDetails())) {
            builder.append(" (").append(error.getDetails()).append(')');
        }
        return builder.toString();
    }

    /** Vertical offset of a dialog shown at the top of the screen, in pixels (56 dp). */
    public static int getDialogOffset() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                Resources.getSystem().getDisplayMetrics());
    }

    /** True on large screens (tablets). */
    public static boolean isEnabled(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void copyToClipboard(Context context, String label, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /** Background that shows pressedColor while pressed and normalColor otherwise. */
    public static Drawable createBackgroundDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }

    /** Same as {@link #createBackgroundDrawable(int, int)}. */
    public static Drawable createDrawable(int normalColor, int pressedColor) {
        return createBackgroundDrawable(normalColor, pressedColor);
    }

    /** Starts the activity as a new task, clearing the current one (restarts the app at it). */
    public static void openActivity(Class<? extends Activity> activityClass) {
        Context context = AndrognitoApplication.getAppContext();
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /** Same as {@link #finishActivity(Activity)}. */
    public static void closeActivity(Activity activity) {
        finishActivity(activity);
    }

    /** Ends the activity with RESULT_CANCELED. */
    public static void finishWithError(Activity activity) {
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    /** Closes every activity of the app, leaving it locked. */
    public static void lockApp(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }

    /**
     * Makes the per-user preference files belong to this user: when another account than the last
     * one is given, the preference manager is reset so the files are opened again.
     */
    public static synchronized void setAccount(FirebaseUser user) {
        String id = user == null ? null : user.ॱ();
        if (id != null && !id.equals(accountId)) {
            if (accountId != null) {
                PreferencesManager.reset();
            }
            accountId = id;
        }
    }

    /** Logs a warning when nobody is signed in; otherwise takes the account as in setAccount. */
    public static void ensureSignedIn(FirebaseUser user) {
        if (user == null) {
            Log.w(TAG, "User is not logged in or registered");
            return;
        }
        setAccount(user);
    }
}
