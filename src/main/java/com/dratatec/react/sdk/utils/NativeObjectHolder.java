package com.dratatec.react.sdk.utils;

import com.dratatec.sdk.Certificate;
import com.dratatec.sdk.Cipher;

/**
 * Holds the SDK objects that JavaScript refers to by id and that several modules share, so that a
 * certificate or cipher made through one module can be used through another; one per process.
 */
public final class NativeObjectHolder {

    /**
     * The instance is created eagerly, so getInstance needs no locking. The BiMaps synchronize
     * themselves.
     */
    private static final NativeObjectHolder instance = new NativeObjectHolder();

    private final BiMap<String, Certificate> certificateMap = new BiMap<>();
    private final BiMap<String, Cipher> cipherMap = new BiMap<>();

    private NativeObjectHolder() {
    }

    public static NativeObjectHolder getInstance() {
        return instance;
    }

    /**
     * The map itself is returned. Modules add and remove entries through it directly.
     */
    public BiMap<String, Certificate> getCertificateMap() {
        return certificateMap;
    }

    public BiMap<String, Cipher> getCipherMap() {
        return cipherMap;
    }
}
