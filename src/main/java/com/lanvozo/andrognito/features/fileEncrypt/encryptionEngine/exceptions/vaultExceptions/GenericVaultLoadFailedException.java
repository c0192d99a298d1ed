/*
 * Marks a vault load failure that fits no more specific subclass.
 */
package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.vaultExceptions;

public class GenericVaultLoadFailedException extends VaultLoadFailedException {
  public GenericVaultLoadFailedException(String message) {
    super(message);
  }
}
