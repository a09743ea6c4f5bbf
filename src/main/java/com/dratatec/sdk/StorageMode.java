package com.dratatec.sdk;

/**
 * Enumeration representing storage modes
 */
public enum StorageMode {
    /**
     * Constant names are part of the API; renaming them breaks callers that use them by name.
     */
    SW_HW,
    HW
}
