/*
 * Builds the theme settings screen and applies each choice the user makes. onActivityCreated looks
 * up every preference by key and attaches small listener objects that call back into this
 * fragment's package-private handlers. It also writes "false" for any stored flag that is missing.
 * Each applied choice is written to SyncEncoder and ThemeManager and flagged on AuthUserRecord
 * when it differs from the value saved at click time, and then the activity restarts. A theme or
 * color value of 4 or more, or any day-night option past the first, opens UpgradeToProActivity and
 * saves nothing unless the premium flag is set.
 */
package app.core;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ListView;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity;

/**
 * Theme settings screen. The category shows either the single theme picker or the primary and
 * accent pickers, never both, depending on the custom-theme flag. Every applied change restarts
 * the hosting CloudSyncIntents so the new theme takes effect.
 */
public class ThemeSettingsFragment extends PreferenceFragment {

    // UI
    private ColorPickerPreference themePref;
    private ColorPreference primaryColorPref;
    private ColorPreference accentColorPref;
    private ClickablePreference themeTypePref;
    private LockCategory themeCategory;
    /**
     * Mirrors the stored nav-bar flag; it changes only when the stored flag is read or when the
     * toggle is applied on Lollipop and later.
     */
    private boolean navBarColored;
    /**
     * Read once in onActivityCreated from PremiumStore; a null or non-"true" value counts as not
     * premium.
     */
    private boolean isPremium;
    private CoordinatorLayout coordinatorLayout;

    // data
    private ThemeManager themeManager;
    /**
     * Value captured by cacheThemeValue when the theme picker is clicked, so the listener flags a
     * change only against what was active before the picker opened.
     */
    private int savedThemeValue;
    private int savedPrimaryColor;
    private int savedAccentColor;
    /**
     * String-valued settings store; booleans and integers are kept as text and parsed on each
     * read.
     */
    private SyncEncoder prefs;
    private PremiumStore sharedSettings;

    public static ThemeSettingsFragment newInstance() {
        return new ThemeSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs_theme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These singletons are fetched here rather than in onCreate, so no handler may run before
        // onActivityCreated.
        themeManager = ThemeManager.getInstance();
        prefs = SyncEncoder.getInstance();
        sharedSettings = PremiumStore.getInstance27();
        // coordinatorLayout stays null without an activity, and the snackbars in applyNavColor and
        // onOptionSelected receive that null.
        if (getActivity() != null) {
            coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.viewpager_container_layout);
        }

        // The keys must match those in prefs_theme; a preference of a different type makes these
        // casts throw ClassCastException.
        themeCategory = (LockCategory) getPreferenceScreen().findPreference("THEME_CAT");
        themeTypePref = (ClickablePreference) getPreferenceScreen().findPreference("THEME_TYPE");
        themeTypePref.setOnPreferenceClickListener(new ThemeTypeClickListener(this));

        themePref = (ColorPickerPreference) getPreferenceScreen().findPreference("THEME");
        primaryColorPref = (ColorPreference) getPreferenceScreen().findPreference("PRIMARY_COLOR");
        accentColorPref = (ColorPreference) getPreferenceScreen().findPreference("ACCENT_COLOR");

        // Color.parseColor throws IllegalArgumentException on any entry it cannot parse; swatch
        // order follows the array order, and only the accent picker is given these colors.
        final String[] swatchItems = ResourceUtils.getStringArray(R.array.pref_swatch_item);
        final int[] swatchColors = new int[swatchItems.length];
        for (int i = 0; i < swatchColors.length; i++) {
            swatchColors[i] = Color.parseColor(swatchItems[i]);
        }
        accentColorPref.setSwatchColors(swatchColors);

        // Accent comes first and primary second here, the same order used at every other
        // saveColors call.
        themePref.saveColors(themeManager.getAccentColor(), themeManager.getPrimaryColor());
        themePref.setDialogTitle(ResourceUtils.getString(R.string.cabinet));
        themePref.setColorChangeListener(themeChangeListener);
        themePref.setOnPreferenceClickListener(new ThemeClickListener(this));
        primaryColorPref.setSelectedIndex(themeManager.getPrimaryIndex());
        primaryColorPref.setPickerTitle(ResourceUtils.getString(R.string.primary_color));
        primaryColorPref.setOnColorSelectedListener(primaryColorListener);
        primaryColorPref.setOnPreferenceClickListener(new PrimaryColorClickListener(this));
        accentColorPref.setSelectedIndex(themeManager.getAccentIndex());
        accentColorPref.setPickerTitle(ResourceUtils.getString(R.string.accent_color));
        accentColorPref.setOnColorSelectedListener(accentColorListener);
        accentColorPref.setOnPreferenceClickListener(new AccentColorClickListener(this));

        // add/remove appropriate preferences based on current setting
        String customThemePref = prefs.getCustomTheme();
        // Boolean.parseBoolean is true only for "true", ignoring case, so any other stored text
        // means the single theme picker is shown.
        boolean customTheme = customThemePref != null ? Boolean.parseBoolean(customThemePref) : false;
        if (customThemePref == null) {
            prefs.setCustomTheme("false");
        }
        // Exactly one layout stays in the category: either the single theme picker or the primary
        // and accent pair.
        if (customTheme) {
            themeCategory.removePreference(themePref);
            themeCategory.addPreference(primaryColorPref);
            themeCategory.addPreference(accentColorPref);
        } else {
            themeCategory.removePreference(primaryColorPref);
            themeCategory.removePreference(accentColorPref);
            themeCategory.addPreference(themePref);
        }

        // disable the theme picker while smart theme is on
        String lp5ColorThemePref = prefs.getSmartTheme();
        boolean lolliThemeOn = lp5ColorThemePref != null ? Boolean.parseBoolean(lp5ColorThemePref) : false;
        // While smart theme is on, the theme is chosen automatically, so the manual picker is
        // greyed out.
        themePref.setEnabled(!lolliThemeOn);

        // colored navigation bar, only applied on Lollipop and up
        SyncPreference coloredNav = (SyncPreference) getPreferenceScreen().findPreference("NAV_COLOR");

        // Premium is true only when getName returns text that parses as "true".
        isPremium = sharedSettings.getName() != null && Boolean.parseBoolean(sharedSettings.getName());

        // A missing flag is written back as "false" so later reads find a value.
        if (prefs.getNavBarColored() == null) {
            navBarColored = false;
            prefs.setNavBarColored("false");
        } else {
            try {
                navBarColored = Boolean.parseBoolean(prefs.getNavBarColored());
            } catch (Exception e) {
                navBarColored = false;
                prefs.setNavBarColored("false");
            }
        }
        coloredNav.setToggled(navBarColored);
        // setNavigationBarColor exists only from API 21; on older devices the toggle still
        // reflects the stored flag but no color is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && navBarColored) {
            getActivity().getWindow().setNavigationBarColor(themeManager.getNavigationBarColor());
        }
        coloredNav.setOnPreferenceClickListener(new NavColorChangeListener(this, coloredNav));
        // smart theme switch
        PreferenceKey timePref = (PreferenceKey) getPreferenceScreen().findPreference("SMART_THEME");
        // Both handlers are attached: the change handler persists the flag and adjusts the type
        // selector, and the click handler applies the theme and restarts.
        timePref.setOnPreferenceChangeListener(new PreferenceChangeListener(this, timePref));
        timePref.setOnPreferenceClickListener(new SmartThemeClickListener(this, timePref));

        ClickablePreference timeHelpPref = (ClickablePreference) getPreferenceScreen().findPreference("SMART_TYPE");
        timeHelpPref.setOnPreferenceClickListener(new SmartTypeClickListener(this));

        // disable theme type selector if smart theme is set to on
        boolean prefTimePref;
        // Same normalization as for the nav flag: a missing value becomes "false" and is written
        // back.
        if (prefs.getSmartTheme() == null) {
            prefTimePref = false;
            prefs.setSmartTheme("false");
        } else {
            try {
                prefTimePref = Boolean.parseBoolean(prefs.getSmartTheme());
            } catch (Exception e) {
                prefTimePref = false;
                prefs.setSmartTheme("false");
            }
        }
        // The theme type selector is usable only while smart theme is off, and the switch is set
        // to match the stored value.
        if (prefTimePref) {
            themeTypePref.setEnabled(false);
            timePref.setToggled(true);
        } else {
            themeTypePref.setEnabled(true);
            timePref.setToggled(false);
        }

    }

    /**
     * Returning false leaves the click unconsumed, so the preference's own click handling still
     * runs after the dialog is shown.
     */
    final boolean onThemeTypeClicked(Preference preference) {
        showThemeTypeDialog();
        return false;
    }

    /**
     * Saves the active theme before the picker opens; themeChangeListener compares against this to
     * decide whether to flag a change.
     */
    final boolean cacheThemeValue(Preference preference) {
        savedThemeValue = themeManager.getThemeValue();
        return false;
    }

    /**
     * Same snapshot for the primary color, read by primaryColorListener.
     */
    final boolean cachePrimaryColor(Preference preference) {
        savedPrimaryColor = themeManager.getPrimaryValue();
        return false;
    }

    /**
     * Same snapshot for the accent color, read by accentColorListener.
     */
    final boolean cacheAccentColor(Preference preference) {
        savedAccentColor = themeManager.getAccentValue();
        return false;
    }

    final boolean onNavColorClicked(SyncPreference coloredNav, Preference preference) {
        applyNavColor(coloredNav);
        return false;
    }

    /**
     * Stores the inverse of the toggle's current state. When it stores "true", the type selector
     * is disabled. Otherwise the manual theme is copied into the active theme: a stored "3" gives
     * setTheme("3"), and a missing or non-numeric value writes "0" to both. Returning true accepts
     * the change.
     */
    final boolean onSmartThemeChange(PreferenceKey timePref, Preference preference, Object o) {
        prefs.setSmartTheme(String.valueOf(!timePref.isToggled()));
        if (!timePref.isToggled()) {
            themeTypePref.setEnabled(false);
        } else {
            themeTypePref.setEnabled(true);
            String currTheme = prefs.getManualTheme();
            int curTheme = 0;
            if (currTheme == null) {
                prefs.setManualTheme("0");
            } else {
                try {
                    curTheme = Integer.parseInt(currTheme);
                } catch (NumberFormatException nfe) {
                    prefs.setManualTheme("0");
                    curTheme = 0;
                }
            }
            prefs.setTheme(String.valueOf(curTheme));
        }
        return true;
    }

    /**
     * Persists the toggle's current state to prefs and ThemeManager, and enables the theme picker
     * only when smart theme is off. It flags a theme change unconditionally and restarts the
     * activity; returning true consumes the click.
     */
    final boolean onSmartThemeClick(PreferenceKey timePref, Preference pref) {
        prefs.setSmartTheme(String.valueOf(timePref.isToggled()));
        themeManager.setSmartTheme(timePref.isToggled());
        themePref.setEnabled(!timePref.isToggled());
        AuthUserRecord.getInstance().setThemeChanged(true);
        restartActivity();
        return true;
    }

    final boolean onDayNightClick(Preference pref) {
        showDayNightDialog();
        return false;
    }

    /**
     * newValue is the picker index and is mapped by toThemeValue. Picking the active theme does
     * nothing. The theme is written both as current and as manual, so onSmartThemeChange can
     * restore it when smart theme is turned off.
     */
    private final ColorPickerContract.ColorChangeListener themeChangeListener = new ColorPickerContract.ColorChangeListener() {
        @Override
        public void onColorSelected(int newValue) {
            // map value from array to theme constant
            int trueNewValue = themeManager.toThemeValue(newValue);
            // Early exit when the mapped value equals the active one, so re-selecting the current
            // theme neither restarts nor flags anything.
            if (trueNewValue != themeManager.getThemeValue()) {
                if (!isPremium && trueNewValue >= 4) {
                    startActivity(UpgradeToProActivity.newIntent(getActivity()));
                    ((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
                } else {
                    prefs.setTheme(String.valueOf(trueNewValue));
                    prefs.setManualTheme(String.valueOf(trueNewValue));
                    themeManager.setThemeValue(trueNewValue);
                    // Refreshes the picker's colors from the updated ThemeManager before the
                    // restart.
                    themePref.saveColors(themeManager.getAccentColor(), themeManager.getPrimaryColor());
                    // Compared with the snapshot from cacheThemeValue rather than the value just
                    // replaced.
                    if (trueNewValue != savedThemeValue) {
                        AuthUserRecord.getInstance().setThemeChanged(true);
                    }
                    restartActivity();
                }
            }
        }
    };

    /**
     * Primary selections are mapped with toThemeValue. The preference keeps the raw index
     * newValue, while prefs and ThemeManager store the mapped value.
     */
    final private ColorSwatchView.OnColorSelectedListener primaryColorListener = new ColorSwatchView.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int newValue) {
            // map value from array to theme constant
            int trueNewValue = themeManager.toThemeValue(newValue);
            // Same guards as the theme listener: no-op on the active value, and the upgrade screen
            // for values of 4 or more without premium.
            if (trueNewValue != themeManager.getPrimaryValue()) {
                if (!isPremium && trueNewValue >= 4) {
                    startActivity(UpgradeToProActivity.newIntent(getActivity()));
                    ((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
                } else {
                    primaryColorPref.setSelectedIndex(newValue);
                    prefs.setPrimaryColor(String.valueOf(trueNewValue));
                    themeManager.setPrimaryValue(trueNewValue);
                    if (trueNewValue != savedPrimaryColor) {
                        AuthUserRecord.getInstance().setThemeChanged(true);
                    }
                    restartActivity();
                }
            }
        }
    };

    /**
     * Accent selections are mapped with toAccentValue; otherwise the steps match the primary
     * listener, with savedAccentColor as the change baseline.
     */
    final private ColorSwatchView.OnColorSelectedListener accentColorListener = new ColorSwatchView.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int newValue) {
            // map value from array to theme constant
            int trueNewValue = themeManager.toAccentValue(newValue);
            if (trueNewValue != themeManager.getAccentValue()) {
                if (!isPremium && trueNewValue >= 4) {
                    startActivity(UpgradeToProActivity.newIntent(getActivity()));
                    ((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
                } else {
                    accentColorPref.setSelectedIndex(newValue);
                    prefs.setAccentColor(String.valueOf(trueNewValue));
                    themeManager.setAccentValue(trueNewValue);
                    if (trueNewValue != savedAccentColor) {
                        AuthUserRecord.getInstance().setThemeChanged(true);
                    }
                    restartActivity();
                }
            }
        }
    };

    /**
     * The list is looked up on every resume to remove dividers and padding; this assumes the
     * activity is attached and has a view with android.R.id.list.
     */
    @Override
    public void onResume() {
        super.onResume();
        ListView list = (ListView) getActivity().findViewById(android.R.id.list);
        list.setDividerHeight(0);
        list.setPadding(0, 0, 0, 0);
    }

    /**
     * Preselects index 1 for a custom theme and 0 otherwise. The isCustom value is fixed into
     * DialogSelectionListener when the dialog opens.
     */
    private void showThemeTypeDialog() {
        String isCustomString = prefs.getCustomTheme();
        boolean isCustom = isCustomString != null ? Boolean.parseBoolean(isCustomString) : false;
        if (isCustomString == null) {
            prefs.setCustomTheme("false");
        }

        int index = 0;
        if (isCustom) {
            index = 1;
        } else {
            index = 0;
        }
        new AppDialog.Builder(getActivity())
                .title(R.string.dialog_theme_type)
                .items(ResourceUtils.getStringArray(R.array.theme_types))
                .itemsCallbackSingleChoice(index, new DialogSelectionListener(this, isCustom))
                .show();
    }

    /**
     * Index 0 selects the single theme picker and any other index selects custom colors. Choosing
     * the type that is already active only dismisses the dialog. A real switch swaps the
     * preferences, persists the flag, flags a change and restarts the activity.
     */
    final boolean onThemeTypeSelected(boolean isCustom, AppDialog dialog, View view, int which, CharSequence text) {
        dialog.dismiss();
        if (which == 0) {
            if (isCustom) {
                prefs.setCustomTheme("false");
                themeManager.setCustomTheme(false);
                themeCategory.removePreference(primaryColorPref);
                themeCategory.removePreference(accentColorPref);
                themeCategory.addPreference(themePref);
                // The picker is refreshed before it is shown again, because its colors may be
                // stale from when custom colors were active.
                themePref.saveColors(themeManager.getAccentColor(), themeManager.getPrimaryColor());
                AuthUserRecord.getInstance().setThemeChanged(true);
                restartActivity();
            }
        } else {
            if (!isCustom) {
                prefs.setCustomTheme("true");
                themeManager.setCustomTheme(true);
                themeCategory.removePreference(themePref);
                themeCategory.addPreference(primaryColorPref);
                themeCategory.addPreference(accentColorPref);
                // The swatches are re-synced to ThemeManager's indices, since they were detached
                // while the single picker was active.
                primaryColorPref.setSelectedIndex(themeManager.getPrimaryIndex());
                accentColorPref.setSelectedIndex(themeManager.getAccentIndex());
                AuthUserRecord.getInstance().setThemeChanged(true);
                restartActivity();
            }
        }
        return false;
    }

    /**
     * Reads the toggle state after the click. On Lollipop and later it persists that state and
     * reapplies ThemeManager's navigation bar color right away, without a restart. On older
     * devices it forces the flag and toggle off and shows a warning snackbar.
     */
    private void applyNavColor(SyncPreference coloredNav) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (coloredNav.isToggled()) {
                prefs.setNavBarColored("true");
                navBarColored = true;
            } else {
                prefs.setNavBarColored("false");
                navBarColored = false;
            }
            getActivity().getWindow().setNavigationBarColor(themeManager.getNavigationBarColor());
        } else {
            prefs.setNavBarColored("false");
            coloredNav.setToggled(false);
            NoticeHelper.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.feature_lp_only), ResourceUtils.getColor(R.color.grey_warning), 0, null);
        }
    }

    /**
     * The stored mode is 1-based and the dialog index 0-based, so "2" preselects index 1. A
     * missing or non-numeric value selects index 0 and writes "1".
     */
    private void showDayNightDialog() {
        int index = 0;
        String setting = prefs.getDayNightMode();
        if (setting == null) {
            index = 0;
            prefs.setDayNightMode("1");
        } else {
            try {
                index = Integer.parseInt(setting) - 1;
            } catch (NumberFormatException e) {
                index = 0;
                prefs.setDayNightMode("1");
            }
        }
        new AppDialog.Builder(getActivity())
                .title(R.string.dialog_day_night)
                .items(ResourceUtils.getStringArray(R.array.sync_options))
                .itemsCallbackSingleChoice(index, new TextInputAdapter(this))
                .show();
    }

    /**
     * Option 0 is always allowed, and higher options require premium. The mode is stored as which
     * + 1, so which 2 stores "3". Options past the first also record the current time in
     * milliseconds. The new mode is not applied here; only a snackbar is shown.
     */
    final boolean onOptionSelected(AppDialog dialog, View view, int which, CharSequence text) {
        dialog.dismiss();
        if (which > 0 && !isPremium) {
            startActivity(UpgradeToProActivity.newIntent(getActivity()));
            ((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
        } else {
            prefs.setDayNightMode(String.valueOf(which + 1));
            if (which > 0) {
                prefs.setDayNightTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            NoticeHelper.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.prefs_new_theme), themeManager.getNoticeColor(), -1, null);
        }
        return false;
    }

    /**
     * Starts a fresh CloudSyncIntents and finishes the current one, so the saved theme is
     * applied on creation. Fade animations replace the default transition.
     */
    private void restartActivity() {
        Intent intent = new Intent(getActivity(), CloudSyncIntents.class);
        getActivity().startActivity(intent);
        // overridePendingTransition must be called right after startActivity to replace the
        // animation of that transition.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getActivity().finish();
    }

}
