/*
 * Unchecked exception, so callers need not declare or catch it; its four constructors pass message
 * and cause straight to RuntimeException.
 */
package com.dratatec.sdk;

/**
 * Partial encryption.
 */
public class PartialEncryptionException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PartialEncryptionException() {
        super();
    }

    public PartialEncryptionException(Throwable cause) {
        super(cause);
    }

    public PartialEncryptionException(String message) {
        super(message);
    }

    public PartialEncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
