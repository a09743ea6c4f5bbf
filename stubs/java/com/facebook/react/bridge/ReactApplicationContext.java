package com.facebook.react.bridge;

import android.content.Context;

/**
 * Stand-in for React Native's ReactApplicationContext: React Native's engine cannot run on the
 * JVM; the ReactContext on the application's context that native modules are made with.
 */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
