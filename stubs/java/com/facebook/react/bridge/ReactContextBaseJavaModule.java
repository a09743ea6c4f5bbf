package com.facebook.react.bridge;

import android.app.Activity;

/**
 * Stand-in for React Native's ReactContextBaseJavaModule: React Native's engine cannot run on the
 * JVM; a native module that keeps the context it was made with.
 */
public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }
}
