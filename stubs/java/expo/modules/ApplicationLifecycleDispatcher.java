package expo.modules;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Stand-in for Expo's ApplicationLifecycleDispatcher: it hands application events to Expo's
 * modules, and the tree has none besides React Native's engine, which cannot run on the JVM.
 */
public final class ApplicationLifecycleDispatcher {

    private ApplicationLifecycleDispatcher() {
    }

    public static void onApplicationCreate(Application application) {
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
    }
}
