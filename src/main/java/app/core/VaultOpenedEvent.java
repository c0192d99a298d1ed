package app.core;

/**
 * Posted by the files screen once the active vault has been unlocked; carries that vault.
 */
public class VaultOpenedEvent {

    private final Vault vault;

    public VaultOpenedEvent(Vault vault) {
        this.vault = vault;
    }

    public Vault getVault() {
        return vault;
    }
}
