/*
 * Lets JavaScript create SDK Random generators and draw bytes from them by id. createNew and
 * fromSeed register a generator in rngsMap under a UUID string and resolve that id. randomBytes
 * and randomSeed look the id up and return the bytes as a ByteString string. freeNativeObject
 * drops the mapping, and the two-way map lets getRngId go from a generator back to its id.
 */
package com.dratatec.react.sdk.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.dratatec.react.sdk.utils.BiMap;
import com.dratatec.react.sdk.utils.ByteString;
import com.dratatec.sdk.InvalidDataException;
import com.dratatec.sdk.Random;
import com.dratatec.sdk.StorageMode;

import java.util.UUID;

public class RNRandomModule extends RNAvianBaseModule {
    @Override
    public String getName() {
        return "RNAvianRandom";
    }

    /**
     * Two-way map between an id string and its generator, shared by every method here.
     */
    private BiMap<String, Random> rngsMap = new BiMap<>();

    public RNRandomModule(ReactApplicationContext reactContext, StorageMode storageMode) {
        super(reactContext, storageMode);
    }

    @ReactMethod
    public void createNew(Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        // A freshly constructed generator, so getRngId normally finds no existing id and makes a
        // new UUID.
        Random rng = new Random();
        String key = getRngId(rng);
        rngsMap.put(key, rng);
        promise.resolve(key);
    }

    @ReactMethod
    public void fromSeed(String seedBase64String, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        // The seed string is decoded to bytes. If Random.fromSeed throws InvalidDataException, the
        // promise rejects with rng_error and nothing is registered.
        byte[] seed = ByteString.fromString(seedBase64String).asByteArray();

        Random rng;
        try {
            rng = Random.fromSeed(seed);
        } catch (InvalidDataException e) {
            promise.reject("rng_error", "Could not create Random `fromSeed`, error: " + e.getMessage(), e);
            return;
        }

        String rngKey = getRngId(rng);
        rngsMap.put(rngKey, rng);
        promise.resolve(rngKey);
    }

    @ReactMethod
    public void randomBytes(String rngId, int count, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        // An unknown or already freed id rejects with rng_null. count is passed to the SDK
        // unchanged.
        Random rng = rngsMap.getByKey(rngId);
        if (rng == null) {
            promise.reject("rng_null", "Random is null in `randomBytes`");
            return;
        }

        byte[] randomBytes = rng.getRandomBytes(count);
        promise.resolve(ByteString.fromBytesArray(randomBytes).asString());
    }

    @ReactMethod
    public void randomSeed(String rngId, int count, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        Random rng = rngsMap.getByKey(rngId);
        if (rng == null) {
            promise.reject("rng_null", "Random is null in `randomSeed`");
            return;
        }

        byte[] seed = rng.getRandomSeed(count);
        promise.resolve(ByteString.fromBytesArray(seed).asString());
    }

    @ReactMethod
    public void freeNativeObject(String rngId, Promise promise) {
        if (!canUseAvianOrReject(promise)) return;

        // Only the map entry is removed here, and no delete call is made on the generator. The
        // promise then resolves with null.
        rngsMap.removeByKey(rngId);
        promise.resolve(null);
    }

    // Reuses the existing id if this Random is already registered, otherwise makes a new one.
    private String getRngId(Random rng) {
        String key = rngsMap.getByValue(rng);
        // UUID.randomUUID yields a random version-4 id, so two new generators practically never
        // share an id.
        return (key == null) ? UUID.randomUUID().toString() : key;
    }
}
