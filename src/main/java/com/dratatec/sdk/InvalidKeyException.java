/*
 * Checked exception declared by signing and encryption calls such as Certificate.signMessage and
 * Cipher.encryptMessage.
 */
package com.dratatec.sdk;

public class InvalidKeyException extends Exception {
  private static final long serialVersionUID = 1L;
  
  public InvalidKeyException() {
    super();
  }
  
  public InvalidKeyException(Throwable cause) {
    super(cause);
  }
  
  public InvalidKeyException(String message) {
    super(message);
  }
  
  public InvalidKeyException(String message, Throwable cause) {
    super(message, cause);
  }
}
