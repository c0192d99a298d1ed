/*
 * Picks, saves and serves the active one of sixteen app themes and that theme's colours.
 * getInstance is the only way to reach the single instance. Each call opens the encrypted
 * preference store, reads the saved theme index (saving 0 on first run) and reloads four colour
 * arrays from resources, so getInstance must run before init or any getter. init may replace the
 * index on a "smart theme" schedule and save it. Every getter and setter indexes the same static
 * currentTheme into allThemes and the colour arrays, so that index must stay within 0..15.
 */
package com.lanvozo.andrognito.sideEnd;

import android.content.Context;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.SecurePreferences;

import java.util.Random;

public class ThemeManager {
    /**
     * Preference store opened by getInstance; INSTANCE is handed out only there, so this is set
     * before any instance method uses it.
     */
    private static SecurePreferences secPref;

    /**
     * Sixteen style resources; position 0..15 is the theme number stored under CURRENT_THEME and
     * drawn by randInt(0, 15).
     */
    private static int[] allThemes = {  R.style.AppTheme, R.style.AppThemeTwo, R.style.AppThemeThree,
                                    R.style.AppThemeFour, R.style.AppThemeFive, R.style.AppThemeSix,
                                    R.style.AppThemeSeven, R.style.AppThemeEight,R.style.AppThemeNine,
                                    R.style.AppThemeTen, R.style.AppThemeEleven, R.style.AppThemeTwelve,
                                    R.style.AppThemeThirteen, R.style.AppThemeFourteen, R.style.AppThemeFifteen,
                                    R.style.AppThemeSixteen};

    /**
     * Static, so every caller shares it; setCurrentTheme changes it without saving it.
     */
    private static int currentTheme;
    /**
     * The colour setters overwrite entries of these arrays in place, and each getInstance call
     * reloads them from resources, which discards such changes.
     */
    private static int[] allColorPrimary;
    private static int[] allColorAccent;
    private static int[] allColorPrimaryDark;
    private static int[] allColorAccentDark;

    public static int[] mColorIntValues = {
            0xFF673AB7, 0xFF5677FC, 0xFFE51C23, 0xFF9C27B0, 0xFF259B24, 0xFFFFC107, 0xFF2196F3, 0xFF009688,
            0xFFFF5722, 0xFFE91E63, 0xFF795548, 0xFF075E54, 0xFF3F51B5, 0xFF73AB33, 0xFF607D8B, 0xFF9E9E9E
    };

    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance(Context context){
        // Preferences are opened with the app-wide static context, while the colours below come
        // from the context argument.
        secPref = new SecurePreferences(Andrognito.context,"reg_check_new","SECURE_PREFS_KEY_PLACEHOLDER",true);

        String sTemp = secPref.getString("CURRENT_THEME");
        // With no saved index, theme 0 is used and saved so later reads find a number; a saved
        // value that is not an int makes parseInt throw.
        if (sTemp == null){
            currentTheme = 0;
            secPref.put("CURRENT_THEME","0");
        }else
            currentTheme = Integer.parseInt(sTemp);

        //color sets of each theme, indexed by theme number
        allColorPrimary = context.getResources().getIntArray(R.array.theme_primary);
        allColorAccent = context.getResources().getIntArray(R.array.theme_accent);
        allColorPrimaryDark = context.getResources().getIntArray(R.array.theme_primary_dark);
        allColorAccentDark = context.getResources().getIntArray(R.array.theme_accent_dark);
        return INSTANCE;
    }

    public void init(){
        // Both settings get defaults when absent: SMART_THEME becomes false and SMART_TYPE becomes
        // 1.
        String sTemp = secPref.getString("SMART_THEME");
        String sType = secPref.getString("SMART_TYPE");
        if (sType == null) secPref.put("SMART_TYPE","1");
        boolean smartTheme;

        if (sTemp == null){
            secPref.put("SMART_THEME","false");
            smartTheme = false;
        }else
            smartTheme = Boolean.parseBoolean(sTemp);

        // With smart themes off the loaded index stays. Otherwise SMART_TYPE picks the schedule: 1
        // means every call, 2 daily, 3 weekly and 4 monthly; any other value changes nothing.
        if (smartTheme){
            int type;
            if (sType == null){
                secPref.put("SMART_TYPE","1");
                type=1;
            }else
                type=Integer.parseInt(secPref.getString("SMART_TYPE"));

            if (type == 1){
                int temp ;
                // Draws again until the pick differs from the current theme, so each type-1 init
                // really switches. Each draw repeats the current theme with chance 1/16.
                do {
                    temp = randInt(0, 15);
                } while (temp == currentTheme);
                currentTheme = temp;
                secPref.put("CURRENT_THEME",String.valueOf(currentTheme));
            }else{
                //either daily, weekly, or  monthly
                sType = secPref.getString("SMART_TIME");
                long lTime;
                if (sType ==null) {
                    // A missing timestamp counts as time 0, so the first check finds the interval
                    // elapsed and picks a theme at once.
                    lTime =0;
                    secPref.put("SMART_TIME","0");
                }
                else lTime = Long.parseLong(secPref.getString("SMART_TIME"));

                if (type == 2){ // daily change of theme
                    // 86400000 ms is 24 hours and 604800000 ms below is seven days. SMART_TIME is
                    // reset to now only when a theme is picked, so the next change comes a full
                    // interval later. Unlike type 1, the new pick may equal the current theme.
                    if ((lTime + 86400000) < System.currentTimeMillis()){
                        currentTheme = randInt(0, 15);
                        secPref.put("CURRENT_THEME",String.valueOf(currentTheme));
                        secPref.put("SMART_TIME",String.valueOf(System.currentTimeMillis()));
                    }
                }else if (type == 3){ //weekly change of theme
                    if ((lTime + 604800000) < System.currentTimeMillis()){
                        currentTheme = randInt(0, 15);
                        secPref.put("CURRENT_THEME",String.valueOf(currentTheme));
                        secPref.put("SMART_TIME",String.valueOf(System.currentTimeMillis()));
                    }
                }else if (type == 4){ // monthly change of theme
                    // 2628000000 ms is 730 hours (365/12 days); the L suffix is needed because the
                    // value is beyond the int range.
                    if ((lTime + 2628000000L) < System.currentTimeMillis()){
                        currentTheme = randInt(0, 15);
                        secPref.put("CURRENT_THEME",String.valueOf(currentTheme));
                        secPref.put("SMART_TIME",String.valueOf(System.currentTimeMillis()));
                    }
                }
            }
        }
    }

    /**
     * Returns a uniform int from min to max inclusive. For (0, 15), nextInt(16) yields 0..15, and
     * adding min 0 leaves that range unchanged.
     */
    public int randInt(int min, int max) {
        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    public int getCurrentTheme(){
        // Maps the index to a style resource id; an index outside 0..15 throws
        // ArrayIndexOutOfBoundsException.
        return allThemes[currentTheme];
    }

    public void setCurrentTheme(int currentTheme){
        // Writes the shared static index through this; it is not saved, so the next getInstance
        // call restores the stored value.
        this.currentTheme = currentTheme;
    }

    public int getNavBarColor(){
        int black = Andrognito.context.getResources().getColor(R.color.black);
        int color;
        String sTemp = secPref.getString("NAV_COLOR");
        boolean navColor;
        // NAV_COLOR defaults to true and is saved on first read. When true, the bar takes the
        // current theme's dark primary colour; otherwise it is black.
        if (sTemp == null){
            secPref.put("NAV_COLOR","true");
            navColor = true;
        }else
            navColor = Boolean.parseBoolean(sTemp);

        if (navColor){
            color = allColorPrimaryDark[currentTheme];
        }else{
            color = black;
        }
        return color;
    }

    public int getColorPrimary(){
        return allColorPrimary[currentTheme];
    }

    public void setColorPrimary(int colorIndex){
        // Replaces only the current theme's entry; getColorPrimary returns the value as given
        // until getInstance reloads the array. The other three setters work the same way.
        allColorPrimary[currentTheme] = colorIndex;
    }

    public int getColorAccent() {
        return allColorAccent[currentTheme];
    }

    public void setColorAccent(int colorIndex) {
        allColorAccent[currentTheme] = colorIndex;
    }

    public int getColorPrimaryDark() {
        return allColorPrimaryDark[currentTheme];
    }

    public void setColorPrimaryDark(int colorIndex) {
        allColorPrimaryDark[currentTheme] = colorIndex;
    }

    public int getColorAccentDark() {
        return allColorAccentDark[currentTheme];
    }

    public void setColorAccentDark(int colorIndex) {
        allColorAccentDark[currentTheme] = colorIndex;
    }

}
