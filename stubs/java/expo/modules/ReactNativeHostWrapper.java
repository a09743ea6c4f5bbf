package expo.modules;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Stand-in for Expo's ReactNativeHostWrapper, around the React Native host stand-in (React
 * Native's engine cannot run on the JVM): it builds its instance manager from the wrapped host's
 * packages. The wrapped host's getPackages is protected in another package, so it is reached by
 * reflection, as Expo's own wrapper does.
 */
public class ReactNativeHostWrapper extends ReactNativeHost {
    private final ReactNativeHost mHost;

    public ReactNativeHostWrapper(Application application, ReactNativeHost host) {
        super(application);
        mHost = host;
    }

    /**
     * Only this and getPackages reach the wrapped host; Expo's forwards more.
     */
    @Override
    public boolean getUseDeveloperSupport() {
        return mHost.getUseDeveloperSupport();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<ReactPackage> getPackages() {
        try {
            Method method = ReactNativeHost.class.getDeclaredMethod("getPackages");
            method.setAccessible(true);
            return (List<ReactPackage>) method.invoke(mHost);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
