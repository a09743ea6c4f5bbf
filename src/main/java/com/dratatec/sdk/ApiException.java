/*
 * Checked exception that carries a message, a cause, or both; each constructor passes them
 * unchanged to Exception.
 */
package com.dratatec.sdk;

public class ApiException extends java.lang.Exception {

  private static final long serialVersionUID = 1L;

  public ApiException(String s) {
    super(s);
  }

  public ApiException(String s, Throwable t) {
    super(s, t);
  }

  public ApiException(Throwable t) {
    super(t);
  }

}
