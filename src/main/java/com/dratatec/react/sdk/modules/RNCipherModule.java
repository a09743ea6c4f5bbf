/*
 * Exposes Cipher operations to JavaScript through the React Native bridge. New ciphers come from
 * scratch, from a key, or from a key and nonce, and are passed with the promise to the inherited
 * handleCipherCreation. The other methods look a cipher up in the inherited cipher map by its id,
 * reject with cipher_null when it is absent, and then encrypt or decrypt a file between two paths,
 * read or change its attributes, or free it. Every bridge method first calls canUseAvianOrReject
 * and returns at once when it is false.
 */
package com.dratatec.react.sdk.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dratatec.react.sdk.utils.MapUtil;
import com.dratatec.sdk.Cipher;
import com.dratatec.sdk.EncryptionException;
import com.dratatec.sdk.InvalidDataException;
import com.dratatec.sdk.InvalidKeyException;
import com.dratatec.sdk.StorageMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RNCipherModule extends RNAvianBaseModule {

    public RNCipherModule(final ReactApplicationContext reactContext, final StorageMode storageMode) {
        super(reactContext, storageMode);
    }

    @ReactMethod
    public void createNew(final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        handleCipherCreation(new Cipher(), promise);
    }

    /**
     * Both key-based creators call Cipher.fromKey; passing a nonce selects its two-argument
     * overload.
     */
    @ReactMethod
    public void fromKey(final String stringKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        handleCipherCreation(Cipher.fromKey(stringKey), promise);
    }

    @ReactMethod
    public void fromKeyAndNonce(final String stringKey, final String stringNonce, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        handleCipherCreation(Cipher.fromKey(stringKey, stringNonce), promise);
    }

    /**
     * Encrypts the file at the input path into the output path; success resolves null, and I/O or
     * key errors reject with cipher_encrypt_error.
     */
    @ReactMethod
    public void encryptFile(final String cipherId, final String stringPathInput, final String stringPathOutput, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Cipher cipher = getCipherMap().getByKey(cipherId);

        if (cipher == null) {
            promise.reject("cipher_null", "Could not get cipher for " + cipherId + " in `encryptFile`");
            return;
        }

        try {
            cipher.encryptFile(stringPathInput, stringPathOutput);
            promise.resolve(null);
        } catch (IOException | InvalidKeyException e) {
            promise.reject("cipher_encrypt_error", "Could not encrypt file, error: " + e.getMessage(), e);
        }
    }

    @ReactMethod
    public void decryptFile(final String cipherId, final String stringPathInput, final String stringPathOutput, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Cipher cipher = getCipherMap().getByKey(cipherId);

        if (cipher == null) {
            promise.reject("cipher_null", "Could not get cipher for " + cipherId + " in `decryptFile`");
            return;
        }

        try {
            cipher.decryptFile(stringPathInput, stringPathOutput);
            promise.resolve(null);
        } catch (InvalidDataException | EncryptionException | InvalidKeyException | IOException e) {
            promise.reject("cipher_decrypt_error", "Could not decrypt file, error: " + e.getMessage(), e);
        }
    }

    @ReactMethod
    public void writeCipherAttributes(final String cipherId, final ReadableMap writeCipherAttributesMap, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Cipher cipher = getCipherMap().getByKey(cipherId);

        if (cipher == null) {
            promise.reject("cipher_null", "Could not get cipher for " + cipherId + " in `writeCipherAttributes`");
            return;
        }

        // Only integrityEnabled is writable here, and the resolved map reflects the cipher after
        // the change.
        cipher.setIntegrityEnabled(writeCipherAttributesMap.getBoolean("integrityEnabled"));

        promise.resolve(getCipherAttributes(cipher));
    }

    @ReactMethod
    public void readCipherAttributes(final String cipherId, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Cipher cipher = getCipherMap().getByKey(cipherId);

        if (cipher == null) {
            promise.reject("cipher_null", "Could not get cipher for " + cipherId + " in `readCipherAttributes`");
            return;
        }

        promise.resolve(getCipherAttributes(cipher));
    }

    @ReactMethod
    public void freeNativeObject(final String cipherId, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Cipher cipher = getCipherMap().getByKey(cipherId);

        // The entry is removed before delete and only when a cipher was found; an unknown id still
        // resolves null.
        if (cipher != null) {
            getCipherMap().removeByKey(cipherId);
            cipher.delete();
        }

        promise.resolve(null);
    }

    /**
     * hmac and checksum are read from the cipher alongside the integrity flag and returned as one
     * bridge map.
     */
    private static ReadableMap getCipherAttributes(final Cipher cipher) {
        final Map<String, Object> map = new HashMap<>();

        map.put("hmac", cipher.getHmac());
        map.put("checksum", cipher.getChecksum());
        map.put("integrityEnabled", cipher.isIntegrityEnabled());

        return MapUtil.toWritableMap(map);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module through NativeModules under this name.
        return "RNAvianCipher";
    }
}
