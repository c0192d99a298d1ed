package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.vaultExceptions;

/**
 * Thrown when there is a problem trying to set the active vault
 */
public class ActiveVaultSettingFailedException extends VaultLoadFailedException {
  /**
   * Subclass of VaultLoadFailedException; a handler for that type also catches this one.
   */
  public ActiveVaultSettingFailedException(String message) {
    super(message);
  }
}
