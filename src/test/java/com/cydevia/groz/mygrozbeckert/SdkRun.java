package com.cydevia.groz.mygrozbeckert;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import java.security.Security;
import java.util.function.Consumer;

import keystore.AndroidKeyStoreStandIn;

import org.robolectric.RuntimeEnvironment;

/**
 * Runs the crypto SDK's React Native modules in a test as JS calls them: the host's part of a run registers the
 * Android key store stand-in, the app's React Native host makes the modules, and a call settles a promise the test
 * gives it.
 */
final class SdkRun {

    private SdkRun() {
    }

    /**
     * Registers the Android key store stand-in of this run and returns the app's React context, whose instance the
     * host makes with the modules of every package.
     */
    static ReactContext start() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        return app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * The module of the given class that the host made.
     */
    static <T extends NativeModule> T module(Class<T> moduleClass) {
        return start().getNativeModule(moduleClass);
    }

    /**
     * Calls a module method and returns what it resolves its promise with; fails if it rejects.
     */
    static Object call(Consumer<Promise> method) {
        Settled settled = settle(method);
        // A null code means the promise resolved. On a rejection the assert message carries the
        // code and the message.
        assertNull("rejected: " + settled.mCode + " " + settled.mMessage, settled.mCode);
        return settled.mValue;
    }

    /**
     * Calls a module method that must reject its promise; returns the code and the message.
     */
    static String rejection(Consumer<Promise> method) {
        Settled settled = settle(method);
        // A rejection is recognised only by a non-null code. A reject with a null code would count
        // as resolved.
        if (settled.mCode == null) {
            fail("resolved with " + settled.mValue);
        }
        return settled.mCode + " " + settled.mMessage;
    }

    private static Settled settle(Consumer<Promise> method) {
        Settled settled = new Settled();
        method.accept(settled);
        // Methods may settle on another thread. This waits, for at most 30 in AppRun.until's unit,
        // until resolve or reject has run.
        AppRun.until(() -> settled.mDone, 30);
        return settled;
    }

    /**
     * The promise of one call.
     */
    private static final class Settled implements Promise {
        /**
         * mDone is volatile and always written last. Once the waiting thread reads true, it also
         * sees the value, code and message written before it.
         */
        volatile boolean mDone;
        Object mValue;
        String mCode;
        String mMessage;

        @Override
        public void resolve(Object value) {
            mValue = value;
            mDone = true;
        }

        @Override
        public void reject(String code, String message) {
            mCode = code;
            mMessage = message;
            mDone = true;
        }

        @Override
        public void reject(String code, Throwable throwable) {
            // getMessage may be null; String.valueOf turns it into the text "null".
            reject(code, String.valueOf(throwable.getMessage()));
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            reject(code, message);
        }

        @Override
        public void reject(Throwable throwable) {
            reject(throwable.getClass().getSimpleName(), throwable.getMessage());
        }
    }
}
