package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions;

/**
 * Thrown when a vault is corrupted.
 */
public class VaultCorruptedException extends Exception {
}
