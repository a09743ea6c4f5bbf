package com.facebook.react.bridge;

import com.facebook.react.turbomodule.core.CallInvokerHolderImpl;

import java.util.List;

/**
 * Stand-in for React Native's CatalystInstance: React Native's engine cannot run on the JVM. It
 * holds the native modules that the instance manager made, and the JS-side holders that stay
 * empty without JS.
 */
public class CatalystInstance {
    private final List<NativeModule> mNativeModules;
    private final JavaScriptContextHolder mJavaScriptContextHolder = new JavaScriptContextHolder();
    private final CallInvokerHolderImpl mJSCallInvokerHolder = new CallInvokerHolderImpl();

    public CatalystInstance(List<NativeModule> nativeModules) {
        mNativeModules = nativeModules;
    }

    /**
     * The module of the given class, or null when no package made one.
     */
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule nativeModule : mNativeModules) {
            if (nativeModuleInterface.isInstance(nativeModule)) {
                return nativeModuleInterface.cast(nativeModule);
            }
        }
        return null;
    }

    public JavaScriptContextHolder getJavaScriptContextHolder() {
        return mJavaScriptContextHolder;
    }

    public CallInvokerHolderImpl getJSCallInvokerHolder() {
        return mJSCallInvokerHolder;
    }
}
