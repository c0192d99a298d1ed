package com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions;

/**
 * Thrown when there is an exception concerning file IO.
 */
public class AndrognitoFileException extends Exception {
  /**
   * Carries only a message, so callers get no chained cause.
   */
  public AndrognitoFileException(String exceptionMessage) {
    super(exceptionMessage);
  }
}
