package com.lanvozo.andrognito.backEnd;

import com.lanvozo.andrognito.Andrognito;

/**
 * The older version's preference stores: the registration info ("reg_info_new": name, PIN, lock
 * type, secret modes), the registry check ("reg_check_new": session, blocking, state) and the
 * promo store.
 */
public class PrefsManager {

    private static PrefsManager instance;

    private final SecurePreferences info;
    private final SecurePreferences check;
    private final SecurePreferences promo;

    private PrefsManager() {
        info = new SecurePreferences(Andrognito.context, Config.REG_INFO, ConstantsRegInfo.PREF_KEY, true);
        check = new SecurePreferences(Andrognito.context, Config.REG_CHECK, ConstantsRegInfo.PREF_KEY, true);
        promo = new SecurePreferences(Andrognito.context, "promo_new", ConstantsRegInfo.PREF_KEY, true);
    }

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public SecurePreferences getMainPrefs() {
        return info;
    }

    public SecurePreferences getSettings() {
        return info;
    }

    public SecurePreferences getSettingsPrefs() {
        return info;
    }

    public SecurePreferences getLockPrefs() {
        return info;
    }

    public SecurePreferences getBlockPrefs() {
        return check;
    }

    public SecurePreferences getSessionPrefs() {
        return check;
    }

    public SecurePreferences getSession() {
        return check;
    }

    public SecurePreferences getState() {
        return check;
    }

    public SecurePreferences getPromoPrefs() {
        return promo;
    }
}
