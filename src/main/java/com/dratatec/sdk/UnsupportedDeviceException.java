package com.dratatec.sdk;

/**
 * Unsupported device. Thrown when this device is not able to use Avian.
 */
public class UnsupportedDeviceException extends Exception {
    /**
     * Checked, so callers must handle a device that cannot run the SDK.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument forms supply a fixed default message.
     */
    public UnsupportedDeviceException() {
        super("This device is not able to use Avian");
    }

    public UnsupportedDeviceException(Throwable cause) {
        super("This device is not able to use Avian", cause);
    }

    public UnsupportedDeviceException(String message) {
        super(message);
    }

    public UnsupportedDeviceException(String message, Throwable cause) {
        super(message, cause);
    }
}
