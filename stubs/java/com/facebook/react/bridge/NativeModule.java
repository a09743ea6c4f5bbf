package com.facebook.react.bridge;

/**
 * Stand-in for React Native's NativeModule: React Native's engine cannot run on the JVM; a native
 * module is known to JS by its name.
 */
public interface NativeModule {

    String getName();

    /**
     * Called once the instance that holds the module is set up.
     */
    void initialize();
}
