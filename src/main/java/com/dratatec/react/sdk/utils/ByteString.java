package com.dratatec.react.sdk.utils;

import android.util.Base64;

/**
 * Binary data as it crosses the bridge: JavaScript hands bytes over as Base64 text and gets them
 * back in the same form.
 */
public final class ByteString {

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * @param string Base64 text from JavaScript
     * @return the bytes it holds; their array is null when the text is null or not Base64
     */
    public static ByteString fromString(String string) {
        try {
            // Invalid Base64 throws IllegalArgumentException. It is caught below, so bad text
            // yields a ByteString without bytes instead of an error.
            return new ByteString(string != null ? Base64.decode(string, Base64.NO_WRAP) : null);
        } catch (IllegalArgumentException e) {
            return new ByteString(null);
        }
    }

    public static ByteString fromBytesArray(byte[] bytes) {
        return new ByteString(bytes);
    }

    public byte[] asByteArray() {
        return bytes;
    }

    /**
     * @return the bytes as Base64 text, or null when there are none
     */
    public String asString() {
        // NO_WRAP keeps the text on one line without a trailing newline.
        return bytes != null ? Base64.encodeToString(bytes, Base64.NO_WRAP) : null;
    }
}
