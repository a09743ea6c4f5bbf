package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Arguments: React Native's engine cannot run on the JVM; it makes
 * the Java-only bridge maps and arrays.
 */
public final class Arguments {

    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /**
     * The tree passes string arrays.
     */
    public static WritableArray fromArray(Object array) {
        WritableArray writableArray = createArray();
        // Non-string arrays throw here, unlike React Native's.
        for (String value : (String[]) array) {
            writableArray.pushString(value);
        }
        return writableArray;
    }
}
