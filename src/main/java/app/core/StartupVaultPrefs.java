package app.core;

import com.lanvozo.andrognito.utils.SecurePreferences;

import app.PreferencesManager;

/**
 * Which vault opens after unlocking: a vault name alias, or "vault_last_used" for the vault used
 * last. Kept in the user's general preferences.
 */
public class StartupVaultPrefs {

    private static final String KEY_STARTUP_VAULT = "VAULT_STARTUP";

    private static volatile StartupVaultPrefs instance;

    private StartupVaultPrefs() {
    }

    public static StartupVaultPrefs getInstance() {
        if (instance == null) {
            synchronized (StartupVaultPrefs.class) {
                if (instance == null) {
                    instance = new StartupVaultPrefs();
                }
            }
        }
        return instance;
    }

    /** The stored choice, or null when none has been made. */
    public String getStartupVaultName() {
        return preferences().getString(KEY_STARTUP_VAULT);
    }

    public void setStartupVaultName(String vaultName) {
        preferences().put(KEY_STARTUP_VAULT, vaultName);
    }

    // Looked up on each call: the preference file changes with the signed-in user.
    private static SecurePreferences preferences() {
        return PreferencesManager.getInstance().getGeneralPreferences();
    }
}
