package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions;

/**
 * Thrown when the header for an encrypted file cannot be decrypted.
 */
public class HeaderDecryptionException extends Exception {
}
