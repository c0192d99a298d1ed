package app.core;

import app.PreferencesManager;

import com.lanvozo.andrognito.utils.SecurePreferences;

/**
 * The theme settings the user chose: theme, hand-picked theme, custom colours, smart (day/night)
 * theme with its mode and time, coloured navigation bar. Values are strings ("true", "1", a colour
 * index...) in the user's general SecurePreferences; {@link ThemeManager} applies them.
 * <p>
 * The theme screen and the migration from the old app name some values differently; each pair
 * below shares one key.
 */
public class SyncEncoder {

    private static final String KEY_THEME = "th_c";
    private static final String KEY_MANUAL_THEME = "th_p";
    private static final String KEY_CUSTOM_THEME = "th_cu";
    private static final String KEY_PRIMARY = "th_pc";
    private static final String KEY_ACCENT = "th_ac";
    private static final String KEY_SMART_THEME = "th_s";
    private static final String KEY_SMART_TYPE = "th_s_ty";
    private static final String KEY_SMART_TIME = "th_s_ti";
    private static final String KEY_NAV_COLOR = "th_n";

    private static final String[] KEYS = {KEY_THEME, KEY_MANUAL_THEME, KEY_CUSTOM_THEME, KEY_PRIMARY,
            KEY_ACCENT, KEY_SMART_THEME, KEY_SMART_TYPE, KEY_SMART_TIME, KEY_NAV_COLOR};

    private static volatile SyncEncoder instance;

    private final SecurePreferences preferences;

    private SyncEncoder() {
        preferences = PreferencesManager.getInstance().getGeneralPreferences();
    }

    public static SyncEncoder getInstance() {
        if (instance == null) {
            synchronized (SyncEncoder.class) {
                if (instance == null) {
                    instance = new SyncEncoder();
                }
            }
        }
        return instance;
    }

    /** Same as {@link #getInstance()}. */
    public static SyncEncoder getEncoder() {
        return getInstance();
    }

    /**
     * Takes the values found in the synced theme section of the profile ("se/th"); keys missing
     * from the node keep their values.
     */
    public void encode(ParsedNode node) {
        if (node == null) {
            return;
        }
        for (String key : KEYS) {
            ParsedNode child = node.child(key);
            String value = child == null ? null : child.as(String.class);
            if (value != null) {
                put(key, value);
            }
        }
    }

    private String get(String key) {
        return preferences == null ? null : preferences.getString(key);
    }

    private void put(String key, String value) {
        if (preferences != null) {
            preferences.put(key, value);
        }
    }

    /** The theme in use, as its index. */
    public void setTheme(String value) {
        put(KEY_THEME, value);
    }

    /** Same as {@link #setTheme(String)}. */
    public void setCurrentTheme(String value) {
        setTheme(value);
    }

    /** The theme last picked by hand, restored when the smart theme is turned off. */
    public String getManualTheme() {
        return get(KEY_MANUAL_THEME);
    }

    public void setManualTheme(String value) {
        put(KEY_MANUAL_THEME, value);
    }

    /** Same as {@link #setManualTheme(String)}. */
    public void setPrevTheme(String value) {
        setManualTheme(value);
    }

    /** "true" when custom primary and accent colours are used instead of a theme. */
    public String getCustomTheme() {
        return get(KEY_CUSTOM_THEME);
    }

    public void setCustomTheme(String value) {
        put(KEY_CUSTOM_THEME, value);
    }

    /** Index of the custom primary colour. */
    public void setPrimaryColor(String value) {
        put(KEY_PRIMARY, value);
    }

    /** Index of the custom accent colour. */
    public void setAccentColor(String value) {
        put(KEY_ACCENT, value);
    }

    /** "true" when the theme follows the time of day. */
    public String getSmartTheme() {
        return get(KEY_SMART_THEME);
    }

    public void setSmartTheme(String value) {
        put(KEY_SMART_THEME, value);
    }

    /** How the smart theme switches, "1" and up. */
    public String getDayNightMode() {
        return get(KEY_SMART_TYPE);
    }

    public void setDayNightMode(String value) {
        put(KEY_SMART_TYPE, value);
    }

    /** Same as {@link #setDayNightMode(String)}. */
    public void setSmartType(String value) {
        setDayNightMode(value);
    }

    /** When the smart theme mode was set, in milliseconds. */
    public void setDayNightTimestamp(String value) {
        put(KEY_SMART_TIME, value);
    }

    /** Same as {@link #setDayNightTimestamp(String)}. */
    public void setSmartTime(String value) {
        setDayNightTimestamp(value);
    }

    /** "true" when the navigation bar takes the theme colour. */
    public String getNavBarColored() {
        return get(KEY_NAV_COLOR);
    }

    public void setNavBarColored(String value) {
        put(KEY_NAV_COLOR, value);
    }

    /** Same as {@link #setNavBarColored(String)}. */
    public void setNavColor(String value) {
        setNavBarColored(value);
    }
}
