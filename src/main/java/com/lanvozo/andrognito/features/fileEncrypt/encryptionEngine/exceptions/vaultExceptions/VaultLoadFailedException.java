package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.vaultExceptions;

/**
 * Thrown when the vault could not be loaded properly for some reason
 */
public class VaultLoadFailedException extends Exception {
  /**
   * Checked base of the vault load failures. It carries a message only.
   */
  public VaultLoadFailedException(String message) {
    super(message);
  }
}
