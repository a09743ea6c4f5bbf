/*
 * Exposes named device key stores to JavaScript as promise-based bridge methods. Each method first
 * calls canUseAvianOrReject, then resolves the name through getKeyStore, which creates a
 * DeviceKeyStore on first use and caches it in keyStoreMap. Later calls with the same name act on
 * that same object until freeNativeObject removes and deletes it. Most methods that change a store
 * resolve with a fresh attribute map from getKeyStoreAttributes, so JavaScript sees the
 * certificate and key names and counts after the change. Certificates come from the base class's
 * certificate map, looked up by the id string JavaScript holds.
 */
package com.dratatec.react.sdk.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dratatec.react.sdk.utils.ByteString;
import com.dratatec.react.sdk.utils.MapUtil;
import com.dratatec.sdk.Certificate;
import com.dratatec.sdk.DeviceKeyStore;
import com.dratatec.sdk.EncryptionException;
import com.dratatec.sdk.InvalidKeyException;
import com.dratatec.sdk.KeyStore;
import com.dratatec.sdk.StorageMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RNKeyStoreModule extends RNAvianBaseModule {

    /**
     * Cache of key stores keyed by the name JavaScript passes in. Entries are added lazily by
     * getKeyStore and removed only by freeNativeObject, so every method except freeNativeObject
     * can create an entry as a side effect.
     */
    private Map<String, DeviceKeyStore> keyStoreMap = new HashMap<>();

    @Override
    public String getName() {
        return "RNAvianKeyStore";
    }

    public RNKeyStoreModule(ReactApplicationContext reactContext, StorageMode storageMode) {
        super(reactContext, storageMode);
    }

    @ReactMethod
    public void getKeyStoreAttributes(String keyStoreName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        // getKeyStore creates the store when the name is unknown, so this null check only fires
        // when the SDK factory itself returned null. That null is also written into the map, and
        // because a get of null looks the same as a missing key, the next call tries the factory
        // again.
        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `getKeyStoreAttributes`");
            return;
        }

        promise.resolve(getKeyStoreAttributes(keyStore));
    }

    @ReactMethod
    public void loadFromEncryptedData(String keyStoreName, String encryptedDataString, String passwordBase64, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `loadFromEncryptedData`");
            return;
        }

        // The encrypted payload arrives as a string and is turned into bytes with ByteString,
        // while the password string is passed on unchanged. On success the promise resolves with
        // the attributes of the loaded store.
        byte[] encryptedData = ByteString.fromString(encryptedDataString).asByteArray();
        try {
            keyStore.loadFromEncryptedData(encryptedData, passwordBase64);
            promise.resolve(getKeyStoreAttributes(keyStore));
        } catch (EncryptionException e) {
            promise.reject("keystore_load_error", "Could not load keystore, error: " + e.getMessage(), e);
        }
    }

    @ReactMethod
    public void putCertificate(String keyStoreName, String certificateName, String mapPtr, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `putCertificate`");
            return;
        }


        // mapPtr is the id under which a Certificate was registered in the shared certificate map,
        // not the name it will have in the store. An unknown id rejects before the store is
        // touched.
        Certificate certificate = getCertificateMap().getByKey(mapPtr);
        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with name " + mapPtr + "in `putCertificate`");
            return;
        }

        keyStore.putCertificate(certificateName, certificate);
        promise.resolve(getKeyStoreAttributes(keyStore));
    }

    @ReactMethod
    public void getCertificate(String keyStoreName, String certificateName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `getCertificate`");
            return;
        }

        // Whatever getCertificate returns, including a possible null, is handed to the base-class
        // helper, which settles the promise.
        handleCertificateCreation(keyStore.getCertificate(certificateName), promise);
    }

    @ReactMethod
    public void removeCertificate(String keyStoreName, String certificateName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `removeCertificate`");
            return;
        }

        keyStore.removeCertificate(certificateName);
        promise.resolve(getKeyStoreAttributes(keyStore));
    }

    @ReactMethod
    public void clearCertificates(String keyStoreName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `clearCertificates`");
            return;
        }

        keyStore.clearCertificates();
        promise.resolve(getKeyStoreAttributes(keyStore));
    }

    @ReactMethod
    public void putEncryptionKey(String keyStoreName, String keyName, String value, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `putEncryptionKey`");
            return;
        }

        keyStore.putEncryptionKey(keyName, value);
        promise.resolve(getKeyStoreAttributes(keyStore));
    }

    @ReactMethod
    public void getEncryptionKey(String keyStoreName, String keyName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `getEncryptionKey`");
            return;
        }

        // Unlike the other key methods, this resolves with the key value itself rather than the
        // attribute map.
        promise.resolve(keyStore.getEncryptionKey(keyName));
    }

    @ReactMethod
    public void removeEncryptionKey(String keyStoreName, String keyName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `removeEncryptionKey`");
            return;
        }

        keyStore.removeEncryptionKey(keyName);
        promise.resolve(getKeyStoreAttributes(keyStore));
    }

    @ReactMethod
    public void clearEncryptionKeys(String keyStoreName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `clearEncryptionKeys`");
            return;
        }

        keyStore.clearEncryptionKeys();
        promise.resolve(getKeyStoreAttributes(keyStore));
    }

    @ReactMethod
    public void clearAll(String keyStoreName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore  = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `clearAll`");
            return;
        }

        // Both kinds of entries are cleared before the single resolve, so JavaScript receives one
        // attribute map after both steps instead of one per step.
        keyStore.clearCertificates();
        keyStore.clearEncryptionKeys();
        promise.resolve(getKeyStoreAttributes(keyStore));
    }

    @ReactMethod
    public void getCipher(String keyStoreName, String certificateName, String modeJson, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `getCipher`");
            return;
        }

        // A null modeJson selects the one-argument getCipher overload; any other value is passed
        // through as the mode. The base-class helper settles the promise with the result.
        handleCipherCreation(modeJson != null
                ? keyStore.getCipher(certificateName, modeJson)
                : keyStore.getCipher(certificateName), promise);
    }

    @ReactMethod
    public void save(String keyStoreName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        DeviceKeyStore keyStore = getKeyStore(keyStoreName);
        if (keyStore == null) {
            promise.reject("keystore_null", "Could not find keystore with name " + keyStoreName + "in `save`");
            return;
        }

        try {
            // Saving resolves with null on success. InvalidKeyException or IOException rejects
            // with keystore_save_failed, and the store stays cached either way.
            keyStore.save();
            promise.resolve(null);
        } catch (InvalidKeyException | IOException e) {
            promise.reject("keystore_save_failed", "Could not save DeviceKeyStore in `save`, error: " + e.getMessage(), e);
        }
    }

    @ReactMethod
    public void freeNativeObject(String keyStoreName, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        // Reads the map directly instead of calling getKeyStore, so freeing a name that was never
        // used does not create a store just to delete it. The entry is removed before delete so no
        // later call can fetch a deleted object. The promise resolves with null whether or not a
        // store was found.
        DeviceKeyStore keyStore = keyStoreMap.get(keyStoreName);
        if (keyStore != null) {
            keyStoreMap.remove(keyStoreName);
            keyStore.delete();
        }
        promise.resolve(null);
    }

    /**
     * Looks up the cache first and falls back to the SDK factories. For example, the first call
     * with "_default" calls getDefaultKeyStore and caches the result, and a second call with
     * "_default" returns that cached object. A name such as "work" goes to getNamedKeyStore
     * instead.
     */
    private DeviceKeyStore getKeyStore(String keyStoreName) {
        DeviceKeyStore keyStore = keyStoreMap.get(keyStoreName);

        if (keyStore == null) {
            if (keyStoreName.equals("_default")) {
                keyStore = DeviceKeyStore.getDefaultKeyStore();
            } else {
                keyStore = DeviceKeyStore.getNamedKeyStore(keyStoreName);
            }

            keyStoreMap.put(keyStoreName, keyStore);
        }

        return keyStore;
    }

    /**
     * Builds the map that most mutating methods resolve with. The two counts are narrowed with an
     * int cast before MapUtil.toWritableMap converts the map for the bridge.
     */
    private ReadableMap getKeyStoreAttributes(KeyStore keyStore) {
        Map<String, Object> map = new HashMap<>();
        map.put("certificateCount", (int) keyStore.getCertificateCount());
        map.put("certificateNames", keyStore.getCertificateNames());
        map.put("encryptionKeyCount", (int) keyStore.getEncryptionKeyCount());
        map.put("encryptionKeyNames", keyStore.getEncryptionKeyNames());
        return MapUtil.toWritableMap(map);
    }
}
