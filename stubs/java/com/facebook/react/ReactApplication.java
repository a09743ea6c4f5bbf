package com.facebook.react;

/**
 * Stand-in for React Native's ReactApplication: React Native's engine cannot run on the JVM, so
 * this plain stand-in only names the host that the application owns.
 */
public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
