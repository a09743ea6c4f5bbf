package com.dratatec.sdk;

import android.content.Context;

/**
 * Sets the SDK up on Android: it makes the AndroidKeyStoreProvider that keeps the SDK's secrets
 * with the Android key store, and hands it to {@link DeviceKeyStore} for the key stores' files and
 * passphrases.
 */
public final class AndroidAvian {

    private static AndroidKeyStoreProvider keyStoreProvider;

    private AndroidAvian() {
    }

    /**
     * Initializes the SDK once; later calls keep the provider of the first call that succeeded.
     *
     * @param context any context of the application
     * @param storageMode whether the key store key must be held in secure hardware
     * @throws UnsupportedDeviceException if this device can't keep the key as the mode asks
     * @throws AvianCryptoException if the Android key store fails
     */
    public static synchronized void initSDK(Context context, StorageMode storageMode)
            throws UnsupportedDeviceException, AvianCryptoException {
        // A constructor that throws leaves the field null, so the next call tries again. After a
        // success, a different storageMode in later calls is ignored.
        if (keyStoreProvider == null) {
            // The application context is kept, not the caller's, so no Activity is held for the
            // life of the process.
            keyStoreProvider = new AndroidKeyStoreProvider(context.getApplicationContext(), storageMode);
            DeviceKeyStore.setDeviceKeyStoreProvider(keyStoreProvider);
        }
    }

    /**
     * @return the provider initSDK made, or null before it has succeeded
     */
    public static AndroidKeyStoreProvider getKeyStoreProvider() {
        return keyStoreProvider;
    }
}
