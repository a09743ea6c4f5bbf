/*
 * Checked exception type with an optional message and cause; its four constructors only forward to
 * Exception and add no fields or logic.
 */
package com.dratatec.sdk;

public class InvalidNonceException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidNonceException() {
        super();
    }

    public InvalidNonceException(Throwable cause) {
        super(cause);
    }

    public InvalidNonceException(String message) {
        super(message);
    }

    public InvalidNonceException(String message, Throwable cause) {
        super(message, cause);
    }
}
