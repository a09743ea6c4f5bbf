/*
 * Reads and writes named string secrets through the provider returned by
 * AndroidAvian.getKeyStoreProvider, fetching it anew on every call. Both methods check
 * availability first. They reject with the caught exception itself when the provider throws
 * AvianCryptoException or UnsupportedDeviceException.
 */
package com.dratatec.react.sdk.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.dratatec.sdk.AndroidAvian;
import com.dratatec.sdk.AvianCryptoException;
import com.dratatec.sdk.StorageMode;
import com.dratatec.sdk.UnsupportedDeviceException;

public class RNSecretsModule extends RNAvianBaseModule {
    @Override
    public String getName() {
        return "RNAvianSecrets";
    }

    public RNSecretsModule(ReactApplicationContext reactContext, StorageMode storageMode) {
        super(reactContext, storageMode);
    }

    @ReactMethod
    public void getSecret(String name, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        try {
            // The provider's string is resolved as is, with no decoding or conversion.
            String values = AndroidAvian.getKeyStoreProvider().getString(name);
            promise.resolve(values);
        } catch (AvianCryptoException | UnsupportedDeviceException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void saveSecret(String name, String value, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;
        try {
            // A successful write resolves with null, so the caller only learns that it succeeded.
            AndroidAvian.getKeyStoreProvider().putString(name, value);
            promise.resolve(null);
        } catch (AvianCryptoException | UnsupportedDeviceException e) {
            promise.reject(e);
        }
    }
}
