package app.core;

/**
 * The signed-in user's startup-vault session setting: which vault opens after unlocking (a vault
 * name alias, or "vault_last_used"). Kept by {@link StartupVaultPrefs}; a synced copy replaces it.
 */
public class AuthSessionManager {

    private static final AuthSessionManager INSTANCE = new AuthSessionManager();

    private AuthSessionManager() {
    }

    public static AuthSessionManager getInstance() {
        return INSTANCE;
    }

    /** The stored startup vault, or null when none was chosen. */
    public String getSessionValue() {
        return StartupVaultPrefs.getInstance().getStartupVaultName();
    }

    /** Takes the value of the synced node; an empty node leaves the stored value. */
    public void loadSession(ParsedNode node) {
        String value = node == null ? null : node.as(String.class);
        if (value != null) {
            StartupVaultPrefs.getInstance().setStartupVaultName(value);
        }
    }
}
