package app.core;

import java.io.File;
import java.io.IOException;

/**
 * Holds the vault that is open in this process. Unlocking opens the vault's folder under the
 * app's storage with the vault's key; the file screens then work on that open vault.
 */
public class AppBootstrap {

    private static volatile AppBootstrap instance;

    private Vault vault;

    private AppBootstrap() {
    }

    public static AppBootstrap getInstance() {
        if (instance == null) {
            synchronized (AppBootstrap.class) {
                if (instance == null) {
                    instance = new AppBootstrap();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the vault folder of that name with its key and keeps it as the open vault, in place of
     * the one open before.
     *
     * @throws IOException when the app's storage folder is not available
     */
    public synchronized Vault unlockVault(String vaultName, String vaultPin) throws IOException {
        File storage = ExternalStorage.getStorageFile();
        if (storage == null) {
            throw new IOException("Vault storage is not available");
        }
        vault = new Vault(new File(storage, vaultName).getPath(), vaultPin);
        return vault;
    }

    /** The open vault, or null before any vault was unlocked. */
    public synchronized Vault getVault() {
        return vault;
    }
}
