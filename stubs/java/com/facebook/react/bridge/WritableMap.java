package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableMap: React Native's engine cannot run on the JVM; a map
 * native code fills to send across the bridge.
 */
public interface WritableMap extends ReadableMap {

    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putArray(String key, ReadableArray value);

    void putMap(String key, ReadableMap value);
}
