package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableArray: React Native's engine cannot run on the JVM; an array
 * native code fills to send across the bridge.
 */
public interface WritableArray extends ReadableArray {

    void pushNull();

    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushString(String value);

    void pushArray(ReadableArray value);

    void pushMap(ReadableMap value);
}
