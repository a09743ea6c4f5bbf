package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JavaScriptContextHolder: React Native's engine cannot run on the
 * JVM, so there is no JS runtime and its address is 0.
 */
public class JavaScriptContextHolder {

    public long get() {
        return 0;
    }
}
