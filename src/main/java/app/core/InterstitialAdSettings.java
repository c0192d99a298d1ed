package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

/**
 * The interstitial ad counters of {@link AdManager}: for the encryption buttons and for the
 * settings entry, the number of views counted so far and the view at which the next ad may show.
 * All values are kept as strings in the "ad_settings" preferences, so they survive restarts; a
 * value that was never set reads null.
 */
public class InterstitialAdSettings {

    private static final String PREFS_NAME = "ad_settings";
    private static final String KEY_ENCRYPTION_THRESHOLD = "encryption_threshold";
    private static final String KEY_ENCRYPTION_VIEW_COUNT = "encryption_view_count";
    private static final String KEY_SETTINGS_THRESHOLD = "settings_threshold";
    private static final String KEY_SETTINGS_VIEW_COUNT = "settings_view_count";

    private static volatile InterstitialAdSettings instance;

    private final SharedPreferences preferences;

    private InterstitialAdSettings(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static InterstitialAdSettings getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdSettings.class) {
                if (instance == null) {
                    instance = new InterstitialAdSettings(AndrognitoApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Called as a profile is synced: each counter not yet stored gets its starting value, a
     * threshold of 3 to 5 views and a view count of 1, as {@link AdManager} gives a missing one.
     */
    public void loadSettings() {
        if (getEncryptionThreshold() == null) {
            setEncryptionThreshold(String.valueOf(SizeFormatter.randomInRange(3, 5)));
        }
        if (getEncryptionViewCount() == null) {
            setEncryptionViewCount("1");
        }
        if (getSettingsThreshold() == null) {
            setSettingsThreshold(String.valueOf(SizeFormatter.randomInRange(3, 5)));
        }
        if (getSettingsViewCount() == null) {
            setSettingsViewCount("1");
        }
    }

    @Nullable
    public String getEncryptionThreshold() {
        return preferences.getString(KEY_ENCRYPTION_THRESHOLD, null);
    }

    public void setEncryptionThreshold(String value) {
        preferences.edit().putString(KEY_ENCRYPTION_THRESHOLD, value).apply();
    }

    @Nullable
    public String getEncryptionViewCount() {
        return preferences.getString(KEY_ENCRYPTION_VIEW_COUNT, null);
    }

    public void setEncryptionViewCount(String value) {
        preferences.edit().putString(KEY_ENCRYPTION_VIEW_COUNT, value).apply();
    }

    @Nullable
    public String getSettingsThreshold() {
        return preferences.getString(KEY_SETTINGS_THRESHOLD, null);
    }

    public void setSettingsThreshold(String value) {
        preferences.edit().putString(KEY_SETTINGS_THRESHOLD, value).apply();
    }

    @Nullable
    public String getSettingsViewCount() {
        return preferences.getString(KEY_SETTINGS_VIEW_COUNT, null);
    }

    public void setSettingsViewCount(String value) {
        preferences.edit().putString(KEY_SETTINGS_VIEW_COUNT, value).apply();
    }
}
