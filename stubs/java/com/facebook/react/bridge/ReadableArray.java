package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Stand-in for React Native's ReadableArray: React Native's engine cannot run on the JVM; an array
 * as it comes across the bridge.
 */
public interface ReadableArray {

    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);

    ReadableType getType(int index);

    /**
     * The elements as plain Java values: nested maps and arrays as HashMap and ArrayList, numbers
     * as Double.
     */
    ArrayList<Object> toArrayList();
}
