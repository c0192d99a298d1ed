package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions;

/**
 * Thrown when the header for an encrypted file is corrupted.
 */
public class HeaderCorruptedException extends Exception {
}
