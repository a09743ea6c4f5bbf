package com.facebook.react.defaults;

/**
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint: React Native's engine cannot run
 * on the JVM, so the new architecture (Fabric) is never enabled.
 */
public final class DefaultNewArchitectureEntryPoint {

    private DefaultNewArchitectureEntryPoint() {
    }

    public static boolean getFabricEnabled() {
        return false;
    }
}
