/*
 * Checked exception that wraps a cause under one fixed message, or holds a plain message with no
 * cause.
 */
package com.dratatec.sdk;

public class AvianCryptoException extends java.lang.Exception {

  private static final long serialVersionUID = 1L;

  public AvianCryptoException(Throwable t) {
    super("Java crypto error occurred", t);
  }

  public AvianCryptoException(String s) {
    super(s);
  }

}
