package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;

/**
 * Stand-in for React Native's ReactContext: React Native's engine cannot run on the JVM. It gives
 * the native modules of its instance, the activity in front, and as the only JS module the device
 * event emitter, which hands events to the listeners a run registers in JS's place.
 */
public class ReactContext extends ContextWrapper {
    private CatalystInstance mCatalystInstance;
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        mCatalystInstance = catalystInstance;
    }

    public CatalystInstance getCatalystInstance() {
        return mCatalystInstance;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return mCatalystInstance.getNativeModule(nativeModuleInterface);
    }

    /**
     * Only DeviceEventManagerModule.RCTDeviceEventEmitter is a JS module here.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(DeviceEventManagerModule.EMITTER);
    }

    public JavaScriptContextHolder getJavaScriptContextHolder() {
        return mCatalystInstance.getJavaScriptContextHolder();
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    /**
     * Unlike React Native's, this only records the activity; no lifecycle listeners are told.
     */
    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
    }
}
