/*
 * Marks a vault load that failed while loading the list of vaults.
 */
package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.vaultExceptions;

public class VaultListLoadFailedException extends VaultLoadFailedException {
  public VaultListLoadFailedException(String message) {
    super(message);
  }
}
