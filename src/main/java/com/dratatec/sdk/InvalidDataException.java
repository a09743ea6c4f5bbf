/*
 * Checked exception declared by parsing calls such as the Certificate from* factories and
 * Cipher.decryptFile, with the usual constructors.
 */
package com.dratatec.sdk;

public class InvalidDataException extends Exception {
  private static final long serialVersionUID = 1L;
  
  public InvalidDataException() {
    super();
  }
  
  public InvalidDataException(Throwable cause) {
    super(cause);
  }
  
  public InvalidDataException(String message) {
    super(message);
  }
  
  public InvalidDataException(String message, Throwable cause) {
    super(message, cause);
  }
}
