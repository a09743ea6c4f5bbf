package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Promise: React Native's engine cannot run on the JVM, so no JS
 * promise stands behind it; a run gives its own implementation to a module method.
 */
public interface Promise {

    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);

    void reject(String code, String message, Throwable throwable);

    void reject(Throwable throwable);
}
