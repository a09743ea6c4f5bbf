/*
 * Unchecked, unlike the other exceptions here, so the factories that declare it do not force
 * callers to catch it.
 */
package com.dratatec.sdk;

public class EntropyException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  
  public EntropyException() {
    super();
  }
  
  public EntropyException(Throwable cause) {
    super(cause);
  }
  
  public EntropyException(String message) {
    super(message);
  }
  
  public EntropyException(String message, Throwable cause) {
    super(message, cause);
  }
}
