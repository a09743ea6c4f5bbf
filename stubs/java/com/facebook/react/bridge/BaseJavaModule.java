package com.facebook.react.bridge;

/**
 * Stand-in for React Native's BaseJavaModule: React Native's engine cannot run on the JVM; the
 * base of native modules written in Java.
 */
public abstract class BaseJavaModule implements NativeModule {

    @Override
    public void initialize() {
    }
}
