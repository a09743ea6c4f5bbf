package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for React Native's ReactActivityDelegate: React Native's engine cannot run on the JVM.
 * onCreate starts the main component as the real one does, minus JS: it takes getLaunchOptions()
 * as the component's initial properties (kept for getAppProperties(), where a run reads what JS
 * would get) and makes the host build its instance manager.
 */
public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;
    private Bundle mAppProperties;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    /**
     * The launch options the main component was started with; null before onCreate.
     */
    public Bundle getAppProperties() {
        return mAppProperties;
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getPlainActivity().getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    protected void onCreate(Bundle savedInstanceState) {
        mAppProperties = getLaunchOptions();
        getReactInstanceManager();
    }

    protected void onResume() {
        getReactInstanceManager().onHostResume(mActivity);
    }

    protected void onDestroy() {
        getReactInstanceManager().onHostDestroy(mActivity);
    }

    protected Activity getPlainActivity() {
        return mActivity;
    }
}
