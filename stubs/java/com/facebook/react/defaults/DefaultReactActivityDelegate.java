package com.facebook.react.defaults;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

/**
 * Stand-in for React Native's DefaultReactActivityDelegate: React Native's engine cannot run on
 * the JVM, and without a renderer the Fabric switch has nothing to turn on.
 */
public class DefaultReactActivityDelegate extends ReactActivityDelegate {

    /**
     * fabricEnabled is ignored; the real delegate uses it.
     */
    public DefaultReactActivityDelegate(ReactActivity activity, String mainComponentName, boolean fabricEnabled) {
        super(activity, mainComponentName);
    }
}
