package com.jalvomex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.soloader.SoLoader;

import java.util.Collections;
import java.util.List;

/**
 * React Native package of the quick SQLite library, as the library gives it to autolinking: its module
 * installs QuickSQLiteBridge into the JS runtime once the React context has started.
 */
public class QuickSQLitePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // One module for each React context, so a new context gets a new module and initializes
        // again.
        return Collections.singletonList(new QuickSQLiteModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The library has no views.
        return Collections.emptyList();
    }

    /**
     * The library's native module: JS calls the functions the bridge installs, not the module.
     */
    public static class QuickSQLiteModule extends ReactContextBaseJavaModule {

        QuickSQLiteModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            // The name JS uses to find the module among NativeModules.
            return "QuickSQLite";
        }

        /**
         * Called when the context has its instance, which the bridge reads the JS runtime from.
         */
        @Override
        public void initialize() {
            // The native library is loaded before the bridge is installed, so install can use its
            // native code.
            SoLoader.loadLibrary("quicksqlite");
            QuickSQLiteBridge.instance.install(getReactApplicationContext());
        }
    }
}
