package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.utils.SecurePreferences;

import java.util.Random;

import app.PreferencesManager;

/**
 * The app's colour theme: which theme (or, for a custom theme, which primary and accent colour)
 * the user chose, the colours the screens are painted with, and applying them to an activity.
 * A theme value indexes the app's palettes: {@code R.array.vault_colors} gives the primary colour
 * and {@code R.array.default_colors} the accent, the same pairs the theme picker shows. Values
 * are kept in the user's general preferences; the custom-theme, smart-theme and coloured
 * navigation bar switches are read from {@link SyncEncoder}, where the theme settings store them.
 */
public class ThemeManager {

    private static final String KEY_THEME = "THEME_VALUE";
    private static final String KEY_PRIMARY = "THEME_PRIMARY";
    private static final String KEY_ACCENT = "THEME_ACCENT";
    private static final String KEY_SMART_TIME = "THEME_SMART_TIME";

    /** Themes from this value on are premium; the smart theme only picks free ones. */
    private static final int FIRST_PREMIUM_THEME = 4;
    private static final long SMART_THEME_PERIOD = 24L * 60L * 60L * 1000L;

    private static volatile ThemeManager instance;

    private final int[] primaryColors;
    private final int[] accentColors;

    private int themeValue;
    private int primaryValue;
    private int accentValue;
    private boolean customTheme;
    private boolean smartTheme;

    private ThemeManager() {
        primaryColors = parseColors(ResourceUtils.getStringArray(R.array.vault_colors));
        accentColors = parseColors(ResourceUtils.getStringArray(R.array.default_colors));
        load();
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    // Applying

    /** Sets the app theme and paints the status and navigation bars; call before setContentView. */
    public void apply(Activity activity) {
        activity.setTheme(R.style.AppTheme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getStatusBarColor());
            window.setNavigationBarColor(getNavigationBarColor());
            activity.setTaskDescription(new ActivityManager.TaskDescription(null, null, getPrimaryColor()));
        }
    }

    public void applyTheme(Activity activity) {
        apply(activity);
    }

    public void applyTo(Activity activity) {
        apply(activity);
    }

    public void configure(Activity activity) {
        apply(activity);
    }

    public void attach(Activity activity) {
        apply(activity);
    }

    /**
     * Reloads the stored choice, e.g. after sign-in switched the user's preferences. With smart
     * theme on, a new free theme is picked once a day.
     */
    public void apply() {
        load();
        if (smartTheme && !customTheme) {
            SecurePreferences prefs = preferences();
            long last = parseLong(prefs.getString(KEY_SMART_TIME), 0L);
            long now = System.currentTimeMillis();
            if (last + SMART_THEME_PERIOD < now) {
                int count = Math.min(FIRST_PREMIUM_THEME, primaryColors.length);
                if (count > 1) {
                    int next;
                    Random random = new Random();
                    do {
                        next = random.nextInt(count);
                    } while (next == themeValue);
                    setThemeValue(next);
                }
                prefs.put(KEY_SMART_TIME, String.valueOf(now));
            }
        }
    }

    public void applyTheme() {
        apply();
    }

    public void initialize() {
        apply();
    }

    // Colours

    public int getPrimaryColor() {
        return primaryColors[getPrimaryIndex()];
    }

    public int getAccentColor() {
        return accentColors[getAccentIndex()];
    }

    public int getSecondaryColor() {
        return getAccentColor();
    }

    public int getToolbarColor() {
        return getPrimaryColor();
    }

    /** The primary colour darkened by a fifth. */
    public int getStatusBarColor() {
        return darken(getPrimaryColor(), 0.2f);
    }

    /** The status bar colour when the coloured navigation bar is on, black otherwise. */
    public int getNavigationBarColor() {
        return isNavigationBarColored() ? getStatusBarColor() : Color.BLACK;
    }

    public boolean isNavigationBarColored() {
        String value = SyncEncoder.getInstance().getNavBarColored();
        return value != null && Boolean.parseBoolean(value);
    }

    public boolean shouldTintNavBar() {
        return isNavigationBarColored();
    }

    public boolean isNavigationBarTinted() {
        return isNavigationBarColored();
    }

    public int getNavBarColor() {
        return getNavigationBarColor();
    }

    /**
     * Whether the dark variant is in use: day/night mode 2 is dark, mode 3 is dark from 19:00 to
     * 7:00; mode 1 (the default) is light.
     */
    public boolean isDarkTheme() {
        int mode = parseInt(SyncEncoder.getInstance().getDayNightMode(), 1);
        if (mode == 2) {
            return true;
        }
        if (mode == 3) {
            int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
            return hour >= 19 || hour < 7;
        }
        return false;
    }

    /** Background of the themed header areas (premium screens): the status bar shade. */
    public int getBackgroundColor() {
        return getStatusBarColor();
    }

    /** Colour of bars and rings drawn on top of the primary colour: the status bar shade. */
    public int getSurfaceColor() {
        return getStatusBarColor();
    }

    /** Background of the themed snackbars. */
    public int getSnackbarColor() {
        return getPrimaryColor();
    }

    public int getNoticeColor() {
        return getSnackbarColor();
    }

    public int getToastColor() {
        return getSnackbarColor();
    }

    public int getThemeColor() {
        return getPrimaryColor();
    }

    public int getCurrentTheme() {
        return getPrimaryColor();
    }

    /** The toolbar colour outside selection mode. */
    public int getSelectedColor() {
        return getToolbarColor();
    }

    /** The toolbar title colour outside selection mode. */
    public int getNormalColor() {
        return ResourceUtils.getColor(R.color.white);
    }

    /** Outer circle colour of the tutorial's tap targets. */
    public int getTargetStyle() {
        return getAccentColor();
    }

    public int getTargetSetting() {
        return getTargetStyle();
    }

    /** Colour the drawer's promo container is drawn with. */
    public int getContext() {
        return getPrimaryColor();
    }

    public int getErrorColor() {
        return ResourceUtils.getColor(R.color.colorError);
    }

    // Choice

    public int getThemeValue() {
        return themeValue;
    }

    public void setThemeValue(int value) {
        themeValue = toThemeValue(value);
        preferences().put(KEY_THEME, String.valueOf(themeValue));
    }

    public int getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(int value) {
        primaryValue = toThemeValue(value);
        preferences().put(KEY_PRIMARY, String.valueOf(primaryValue));
    }

    public int getAccentValue() {
        return accentValue;
    }

    public void setAccentValue(int value) {
        accentValue = toAccentValue(value);
        preferences().put(KEY_ACCENT, String.valueOf(accentValue));
    }

    /** Palette position of the primary colour in use: the custom one, else the theme's. */
    public int getPrimaryIndex() {
        return customTheme ? primaryValue : themeValue;
    }

    public int getAccentIndex() {
        return customTheme ? accentValue : themeValue;
    }

    /** Maps a picker position to a theme value; positions outside the palette give theme 0. */
    public int toThemeValue(int index) {
        return index >= 0 && index < primaryColors.length ? index : 0;
    }

    public int toAccentValue(int index) {
        return index >= 0 && index < accentColors.length ? index : 0;
    }

    public void setCustomTheme(boolean custom) {
        customTheme = custom;
    }

    /**
     * Turning smart theme off goes back to the theme last chosen by hand; turning it on lets the
     * next {@link #apply()} pick a new one.
     */
    public void setSmartTheme(boolean smart) {
        smartTheme = smart;
        if (smart) {
            preferences().put(KEY_SMART_TIME, null);
        } else {
            String manual = SyncEncoder.getInstance().getManualTheme();
            if (manual != null) {
                setThemeValue(parseInt(manual, 0));
            }
        }
    }

    // Colour arithmetic

    /** The colour with its alpha set to {@code alpha} (0..1). */
    public static int withAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return (color & 0x00FFFFFF) | (a << 24);
    }

    /** The colour with its alpha multiplied by {@code factor}. */
    public static int applyAlpha(int color, float factor) {
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, factor)));
        return (color & 0x00FFFFFF) | (a << 24);
    }

    public static int adjustAlpha(int color, float factor) {
        return applyAlpha(color, factor);
    }

    /** Each colour channel reduced by {@code amount} (0..1); alpha kept. */
    public static int darken(int color, float amount) {
        float keep = 1f - Math.max(0f, Math.min(1f, amount));
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep));
    }

    /** The colour with its HSV brightness multiplied by {@code factor}. */
    public static int adjustBrightness(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.max(0f, Math.min(1f, hsv[2] * factor));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** The opaque colour that {@code color} drawn at {@code alpha} over white gives. */
    public static int blendAlpha(int color, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        return Color.rgb(
                Math.round(Color.red(color) * a + 255f * (1f - a)),
                Math.round(Color.green(color) * a + 255f * (1f - a)),
                Math.round(Color.blue(color) * a + 255f * (1f - a)));
    }

    // Storage

    private void load() {
        SecurePreferences prefs = preferences();
        themeValue = toThemeValue(parseInt(prefs.getString(KEY_THEME), 0));
        primaryValue = toThemeValue(parseInt(prefs.getString(KEY_PRIMARY), themeValue));
        accentValue = toAccentValue(parseInt(prefs.getString(KEY_ACCENT), themeValue));
        SyncEncoder settings = SyncEncoder.getInstance();
        customTheme = Boolean.parseBoolean(settings.getCustomTheme());
        smartTheme = Boolean.parseBoolean(settings.getSmartTheme());
    }

    private static SecurePreferences preferences() {
        return PreferencesManager.getInstance().getGeneralPreferences();
    }

    private static int[] parseColors(String[] values) {
        int[] colors = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            colors[i] = Color.parseColor(values[i]);
        }
        return colors;
    }

    private static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
