/*
 * A lazily created singleton that reads string values from two SecurePreferences stores supplied
 * by app.PreferencesManager. The registration-info store holds PIN, lock, time-PIN and profile
 * keys, and the registration-check store holds blocking, sort, grid, theme and last-login keys.
 * Each getter is one lookup under a fixed key in one of the two stores. The stores are static
 * fields assigned only in the constructor, so every getter depends on getInstance having run
 * first.
 */
package app.core;

import android.support.annotation.Nullable;

import com.lanvozo.andrognito.utils.SecurePreferences;

public class AppPrefs {
    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the lock
     * in getInstance.
     */
    private static volatile AppPrefs instance;
    private app.PreferencesManager storeFactory;
    /**
     * Static, yet assigned only in the constructor, so this stays null until getInstance has
     * created the singleton.
     */
    private static SecurePreferences pinPrefs;
    /**
     * Filled from the registration-check store; the getters from getBlocked onward read here
     * instead of pinPrefs.
     */
    private static SecurePreferences statePrefs;

    private AppPrefs() {
        // The constructor is private, so this check only fires on a second construction, for
        // example through reflection; it stops such a call from reassigning the shared static
        // stores.
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        // The factory has to be fetched before either store can be read from it.
        storeFactory = app.PreferencesManager.getInstance();
        pinPrefs = storeFactory.getRegInfoPreferences();
        statePrefs = storeFactory.getRegCheckPreferences();
    }

    public static AppPrefs getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    @Nullable
    public String getPin() {
        // Every getter returns String, even for keys named as flags, counts or times, so callers
        // get text they must parse themselves; the @Nullable mark warns that a key may have no
        // value.
        return pinPrefs.getString("PIN");
    }

    @Nullable
    public String getPinStealth() {
        return pinPrefs.getString("PIN_STEALTH");
    }

    @Nullable
    public String getPinFakefc() {
        return pinPrefs.getString("PIN_FAKEFC");
    }

    @Nullable
    public String getStealthOn() {
        return pinPrefs.getString("STEALTH_ON");
    }

    @Nullable
    public String getVaultspoofOn() {
        return pinPrefs.getString("VAULTSPOOF_ON");
    }

    @Nullable
    public String getFakefcOn() {
        return pinPrefs.getString("FAKEFC_ON");
    }

    @Nullable
    public String getTimepinOn() {
        return pinPrefs.getString("TIMEPIN_ON");
    }

    @Nullable
    public String getTimepinFormat() {
        return pinPrefs.getString("TIMEPIN_FORMAT");
    }

    @Nullable
    public String getTimepinPattern() {
        return pinPrefs.getString("TIMEPIN_PATTERN");
    }

    @Nullable
    public String getTimepinMod() {
        return pinPrefs.getString("TIMEPIN_MOD");
    }

    @Nullable
    public String getLoginAttempts() {
        // Read from pinPrefs, whereas the block-related keys below live in statePrefs, so the two
        // stores have to be kept apart when adding keys.
        return pinPrefs.getString("LOGIN_ATTEMPTS");
    }

    @Nullable
    public String getLoginTime() {
        return pinPrefs.getString("LOGIN_TIME");
    }

    @Nullable
    public String getProfilePicName() {
        return pinPrefs.getString("PROFILE_PIC_NAME");
    }

    @Nullable
    public String getProfileCoverName() {
        return pinPrefs.getString("PROFILE_COVER_NAME");
    }

    @Nullable
    public String getLockType() {
        return pinPrefs.getString("LOCK_TYPE");
    }

    @Nullable
    public String getTactileOn() {
        return pinPrefs.getString("TACTILE_ON");
    }

    @Nullable
    public String getPatternStealth() {
        return pinPrefs.getString("PATTERN_STEALTH");
    }

    @Nullable
    public String getBlocked() {
        // From here on every key is read from statePrefs; a key moved between the stores would no
        // longer be found by its getter.
        return statePrefs.getString("BLOCKED");
    }

    @Nullable
    public String getBlockedTime() {
        return statePrefs.getString("BLOCKED_TIME");
    }

    @Nullable
    public String getBlockCount() {
        return statePrefs.getString("BLOCK_COUNT");
    }

    @Nullable
    public String getStealth() {
        return statePrefs.getString("STEALTH");
    }

    @Nullable
    public String getFilesPremiumPurchased() {
        return statePrefs.getString("FILES_PREMIUM_PURCHASED");
    }

    @Nullable
    public String getBrowFileSort() {
        return statePrefs.getString("BROW_FILE_SORT");
    }

    @Nullable
    public String getBrowImgSort() {
        return statePrefs.getString("BROW_IMG_SORT");
    }

    @Nullable
    public String getBrowVidSort() {
        return statePrefs.getString("BROW_VID_SORT");
    }

    @Nullable
    public String getAllSort() {
        return statePrefs.getString("ALL_SORT");
    }

    @Nullable
    public String getFavSort() {
        return statePrefs.getString("FAV_SORT");
    }

    @Nullable
    public String getImgSort() {
        return statePrefs.getString("IMG_SORT");
    }

    @Nullable
    public String getVidSort() {
        return statePrefs.getString("VID_SORT");
    }

    @Nullable
    public String getDocSort() {
        return statePrefs.getString("DOC_SORT");
    }

    @Nullable
    public String getGridBrowImage() {
        return statePrefs.getString("GRID_BROW_IMAGE");
    }

    @Nullable
    public String getGridBrowVid() {
        return statePrefs.getString("GRID_BROW_VID");
    }

    @Nullable
    public String getGridEncImage() {
        return statePrefs.getString("GRID_ENC_IMAGE");
    }

    @Nullable
    public String getGridEncVid() {
        return statePrefs.getString("GRID_ENC_VID");
    }

    @Nullable
    public String getCurrentTheme() {
        // Theme keys come in pairs, current and previous, each stored as its own string.
        return statePrefs.getString("CURRENT_THEME");
    }

    @Nullable
    public String getPrevTheme() {
        return statePrefs.getString("PREV_THEME");
    }

    @Nullable
    public String getNavColor() {
        return statePrefs.getString("NAV_COLOR");
    }

    @Nullable
    public String getSmartTheme() {
        return statePrefs.getString("SMART_THEME");
    }

    @Nullable
    public String getSmartType() {
        return statePrefs.getString("SMART_TYPE");
    }

    @Nullable
    public String getSmartTime() {
        return statePrefs.getString("SMART_TIME");
    }

    @Nullable
    public String getLastLogin() {
        return statePrefs.getString("LAST_LOGIN");
    }
}
