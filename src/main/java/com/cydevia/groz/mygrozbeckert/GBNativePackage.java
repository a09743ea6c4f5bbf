/*
 * Hands React Native the app's bridge. Each call to createNativeModules builds a new list holding
 * one new GBNativeModule bound to the given context, and createViewManagers adds no native views.
 */
package com.cydevia.groz.mygrozbeckert;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * React Native package of the app's own bridge: it registers GBNativeModule and no views.
 */
public class GBNativePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new GBNativeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Collections.emptyList is an immutable shared instance, so adding a view manager to this
        // list would throw.
        return Collections.emptyList();
    }
}
