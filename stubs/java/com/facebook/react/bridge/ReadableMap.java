package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's ReadableMap: React Native's engine cannot run on the JVM; a map as it
 * comes across the bridge. getString, getMap and getArray give null for a missing key; getBoolean,
 * getDouble and getInt fail on one.
 */
public interface ReadableMap {

    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    ReadableType getType(String name);

    /**
     * The entries as plain Java values: nested maps and arrays as HashMap and ArrayList, numbers as
     * Double.
     */
    HashMap<String, Object> toHashMap();
}
