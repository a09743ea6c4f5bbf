package com.facebook.react.bridge;

/**
 * Stand-in for React Native's ReadableType: React Native's engine cannot run on the JVM; the kinds
 * of value a bridge map or array holds.
 */
public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
