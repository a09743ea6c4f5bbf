package expo.modules;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import java.lang.reflect.Method;

/**
 * Stand-in for Expo's ReactActivityDelegateWrapper, around the React Native delegate stand-in
 * (React Native's engine cannot run on the JVM): it starts the wrapped delegate's main component
 * with the wrapped delegate's launch options. getLaunchOptions is protected in another package, so
 * it is reached by reflection, as Expo's own wrapper does.
 */
public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
    private final ReactActivityDelegate mDelegate;

    /**
     * isNewArchitectureEnabled is ignored here; Expo's wrapper acts on it.
     */
    public ReactActivityDelegateWrapper(ReactActivity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
        super(activity, delegate.getMainComponentName());
        mDelegate = delegate;
    }

    @Override
    protected Bundle getLaunchOptions() {
        try {
            Method method = ReactActivityDelegate.class.getDeclaredMethod("getLaunchOptions");
            method.setAccessible(true);
            return (Bundle) method.invoke(mDelegate);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
