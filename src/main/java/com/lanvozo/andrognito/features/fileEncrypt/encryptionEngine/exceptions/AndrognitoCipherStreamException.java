package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions;

/**
 * Thrown when a cipher stream fails.
 */
public class AndrognitoCipherStreamException extends Exception {
  /**
   * Carries only a message; no cause is chained to this exception.
   */
  public AndrognitoCipherStreamException(String exceptionMessage) {
    super(exceptionMessage);
  }
}
