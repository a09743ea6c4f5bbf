/*
 * Checked exception declared by decryption calls such as Cipher.decryptMessage and
 * Certificate.decryptKey, with the usual four constructors.
 */
package com.dratatec.sdk;

public class EncryptionException extends Exception {
  private static final long serialVersionUID = 1L;
  
  public EncryptionException() {
    super();
  }
  
  public EncryptionException(Throwable cause) {
    super(cause);
  }
  
  public EncryptionException(String message) {
    super(message);
  }
  
  public EncryptionException(String message, Throwable cause) {
    super(message, cause);
  }
}
