package com.lanvozo.andrognito.filesModule.fileEncryption;

/**
 * This class contains a single instance of the active vault.
 */
@SuppressWarnings("WeakerAccess")
public class VaultHolder {
    private static final VaultHolder INSTANCE = new VaultHolder();

    private Vault vault;

    /**
     * @return The only instance of this class.
     */
    public static VaultHolder getInstance() {
        return INSTANCE;
    }


    /**
     * The new vault replaces the held one only when wrongPass is false. Otherwise it is returned
     * unstored and retrieveVault keeps the previous vault.
     */
    public Vault createAndRetrieveVault(String path, String password) {
        Vault newVault = new Vault(path, password);
        if (!newVault.wrongPass) {
            clear();
            vault = newVault;
            return vault;
        }
        return newVault;
    }

    public Vault retrieveVault() {
        return vault;
    }

    public void clear() {
        vault = null;
    }

}
