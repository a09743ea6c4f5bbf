/*
 * Checked exception whose only constructor takes a message.
 */
package com.dratatec.sdk;

public class IllegalConfigurationException extends Exception {
  private static final long serialVersionUID = 1L;
  
  public IllegalConfigurationException(String message) {
    super(message);
  }
}
